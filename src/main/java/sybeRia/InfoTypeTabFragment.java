/*
 * Tab version of the info type list, always showing each type's authentication count. It shares
 * the static NormalInfoType.ALL cache with InfoTypeActivity. A non-empty cache is shown as is;
 * otherwise a pull-to-refresh calls NormalInfoType.Select and the response rebuilds the cache and
 * the list. Broadcasts 1913 to 1915 patch counters in place, and tapping a row has no effect.
 */
package sybeRia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import beldaRel.BaseTabFragmentListView;

import torraTra.PullToRefreshBase;

import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

public class InfoTypeTabFragment extends BaseTabFragmentListView {

	protected InfoTypeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams) {
		switch (msgType) {
		case 1913:
			adapter.refreshAfterInfoUpdate((NormalInfo) listParams.get(0));
			break;
		case 1914:
			adapter.refreshAfterInfoAdd((NormalInfo) listParams.get(0));
			break;
		case 1915:
			adapter.refreshAfterInfoDel((NormalInfo) listParams.get(0));
			break;
		}
	}

	@Override
	protected BaseAdapter baseGetAdapter() {
		if (adapter == null) {
			// Fixed to the menu show type, so cells show InfoAuthenticationCount.
			adapter = new InfoTypeAdapter(this.getActivity(),
					InfoTypeAdapter.Enum_ShowType_Menu);
		}

		return adapter;
	}

	@Override
	protected void baseInitViewWhenInViewIsnull() {
		super.baseInitViewWhenInViewIsnull();
		// Set here because baseInitView stays empty. The list loads in one request and pull-up
		// does nothing.
		lv.setScrollLoadEnabled(false);
	}

	@Override
	protected void baseInitView() {
	}

	@Override
	protected void baseLoadData() {
		super.baseLoadData();

		if (NormalInfoType.ALL != null && NormalInfoType.ALL.size() > 0) {
			adapter.listInfoType = NormalInfoType.getMenuPageVisibleList();
			adapter.notifyDataSetChanged();
		} else {
			lv.doPullRefreshing(true, 0);
		}
	}

	@Override
	protected void baseBindData() {
		super.baseBindData();
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_info_type);
	}

	@Override
	protected View.OnClickListener baseGetLeftButtonOnclick() {
		// No left-button handler is supplied for this tab.
		return null;
	}

	@Override
	protected void basePullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.basePullDownToRefresh(refreshView);

		NormalInfoType.Select(this.getActivity(), this);
	}

	@Override
	protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	protected void baseListviewItemClick(AdapterView<?> parentView, View view,
			int position, long id) {
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		// Whatever list arrives replaces the cache for both screens before the visible subset is
		// taken from it.
		NormalInfoType.ALL = NormalInfoType.genListByWSResult(result.data);
		adapter.listInfoType = NormalInfoType.getMenuPageVisibleList();

		adapter.notifyDataSetChanged();

		basePullDownComplete();
	}

}
