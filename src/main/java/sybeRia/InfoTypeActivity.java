/*
 * Full-screen list of info types that opens the info list of the tapped type. The list comes from
 * the static cache NormalInfoType.ALL when it holds entries. Otherwise a pull-to-refresh fires
 * NormalInfoType.Select, and the response refills both the cache and the adapter. Broadcasts 1913
 * to 1915 adjust per-type counters in place without reloading.
 */
package sybeRia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import beldaRel.BaseActivityListView;

import torraTra.PullToRefreshBase;

import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

public class InfoTypeActivity extends BaseActivityListView {

	protected InfoTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public int showType;
	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		
		// The first launch parameter picks which counter each cell shows, using the
		// InfoTypeAdapter show-type constants.
		showType = Integer.valueOf(baseListParam.get(0).toString());
	}
	
	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_info_type);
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
		// The adapter keeps the showType it was built with, so later changes to this field do not
		// reach it.
		if (adapter == null) {
			adapter = new InfoTypeAdapter(this, showType);
		}

		return adapter;
	}

	@Override
	protected void baseInitView() {
		super.baseInitView();
		// Paging is off, because one Select response carries the whole list, and pull-up does
		// nothing.
		lv.setScrollLoadEnabled(false);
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
	protected void basePullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.basePullDownToRefresh(refreshView);

		NormalInfoType.Select(this, this);
	}

	@Override
	protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	protected void baseListviewItemClick(AdapterView<?> parentView, View view,
			int position, long id) {
		NormalInfoType infoType = adapter.listInfoType.get(position);
		Show(InfoActivity.class, infoType.ID, String.valueOf(true));
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		// Each response replaces the shared cache, so the tab fragment also gets the new list on
		// its next load.
		NormalInfoType.ALL = NormalInfoType.genListByWSResult(result.data);
		adapter.listInfoType = NormalInfoType.getMenuPageVisibleList();

		adapter.notifyDataSetChanged();

		basePullDownComplete();
	}
}
