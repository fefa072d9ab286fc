/*
 * Shows the logged-in user's own profile in a pull-to-refresh list whose rows come from a
 * MeAdapter holding one NormalUser. Loading starts a pull-down refresh only while no user is held.
 * The refresh calls NormalUser.SelectSelf with this fragment as the callback, and baseDoWSOK
 * parses the reply into adapter.user, rebinds and ends the refresh. Broadcast messages then clear,
 * replace or patch that held user, so the list follows edits made elsewhere without reloading.
 */
package talriNia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import beldaRel.BaseTabFragmentListView;

import nordaTix.MainActivity;

import torraTra.PullToRefreshBase;

import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

public class BaseMeTabFragment extends BaseTabFragmentListView {

	/**
	 * Created lazily by baseGetAdapter; its user field is the single piece of state that every
	 * handler here reads or changes.
	 */
	protected MeAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	protected void baseInitView() {	}

	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	protected void baseOnBroadcastMsg(int msgID, ArrayList<Object> params) {
		// 1908-1915 change the held user, so they wait until one is loaded; 1905 about another
		// user (an admin editing that user) is not this page's.
		if ((msgID > 1905 && adapter.user == null)
				|| (msgID == 1905 && ((NormalUser) params.get(0)).ID != NormalUser.getLoginUserID(getActivity())))
			return;
		switch (msgID) {
		case 1903:
			adapter.user = null;
			adapter.notifyDataSetChanged();
			break;
		case 1905:
			adapter.user = (NormalUser) params.get(0);
			adapter.notifyDataSetChanged();
			break;
		case 1908:
			// Cases 1908, 1909, 1914 and 1915 change the held user in place; while it is null (before
			// the first load or after 1903) they are dropped above.
			adapter.user.ShopName = params.get(0).toString();
			adapter.notifyDataSetChanged();
			break;
		case 1909:
			adapter.user.ShopPhoto = params.get(0).toString();
			adapter.notifyDataSetChanged();
			break;
		case 1914:
			adapter.user.UserPublishCount++;
			adapter.notifyDataSetChanged();
			break;
		case 1915:
			adapter.user.UserPublishCount--;
			// Clamps at zero: a decrement when the count is already 0 gives -1, which is reset to
			// 0.
			adapter.user.UserPublishCount=adapter.user.UserPublishCount>0?adapter.user.UserPublishCount:0;
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected BaseAdapter baseGetAdapter(){
		// Created once and then reused, so the user it holds is kept across later calls.
		if (adapter == null)
			adapter = new MeAdapter((MainActivity) getActivity());
		return adapter;
	}
	
	@Override
	protected void baseInitViewWhenInViewIsnull() {
		super.baseInitViewWhenInViewIsnull();
		// The page has no paging and no item taps; only pull-down refresh is kept.
		lv.setScrollLoadEnabled(false);
		lv.getRefreshableView().setOnItemClickListener(null);
	}
	
	@Override
	protected void baseLoadData() {
		// Skips the network call once a user is held; broadcasts keep that copy current instead.
		if (adapter.user==null)
			lv.doPullRefreshing(true, 0);
	}

	@Override
	protected void baseBindData() {
		if (adapter.user!=null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_me);
	}

	@Override
	protected View.OnClickListener baseGetLeftButtonOnclick() {
		return null;
	}

	@Override
	protected void basePullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.basePullDownToRefresh(refreshView);
		NormalUser.SelectSelf(getActivity(), this);
	}
	
	@Override
	protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	protected void baseListviewItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
		
	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		// The service method is not checked, so any successful reply is parsed as the user.
		adapter.user = NormalUser.genByJosn(result.data);
		baseBindData();
		basePullDownComplete();
	}

}
