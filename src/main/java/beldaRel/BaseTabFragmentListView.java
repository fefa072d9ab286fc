/*
 * Base fragment for screens built around a pull-to-refresh list with an optional search bar.
 * baseInitViewWhenInViewIsnull finds the list and search bar in the layout, wires this fragment as
 * the list's refresh, scroll and item-click listener, and attaches the adapter from
 * baseGetAdapter. Each list event is forwarded to an overridable base* hook, so subclasses only
 * supply the adapter and whatever hooks they need. Ending the refresh animation goes through
 * basePullDownComplete, which also runs on any web-service error.
 */
package beldaRel;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import torraTra.PullToRefreshBase;
import torraTra.PullToRefreshListView;

import melsaRix.dllcontrols.SearchBar;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.WSResult;

import java.util.Calendar;

/*
 * Fragment with a listview.
 * All listview basic methods are in this class.
 */
public abstract  class BaseTabFragmentListView  extends BaseTabFragment implements
			AbsListView.OnScrollListener,//监听滑动状态 
			PullToRefreshBase.OnRefreshListener<ListView>, //PullToRefreshListView 刷新事件监听
			AdapterView.OnItemClickListener, //PullToRefreshListView 点击事件监听
			SearchBar.SearchBarDelegate //search事件监听
{
	
	protected PullToRefreshListView lv;
	
	protected SearchBar searchBar;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	
	@Override 
	public void onSearchBarDoSearch(String searchText) {
		// A search does not query anything directly; it starts a pull refresh, so the search ends
		// up on the same refresh path as a manual pull. searchText is not passed on from here.
		lv.doPullRefreshing(true, 0L);
	}
	
	@Override 
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{		
		lv.setLastUpdatedLabel(DateFormat.format("MM-dd HH:mm", Calendar.getInstance()));
		// The label is set before the hook runs, so it shows the time the refresh started rather
		// than when it finished.
		basePullDownToRefresh(refreshView);
	}
	
	@Override 
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		basePullUpToRefresh(refreshView);
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
		baseListviewItemClick(parentView, view, position, id);
	}
    
	@Override 
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override 
	public void onScrollStateChanged(AbsListView view, int scrollState)
    { 
		// This runs on every scroll-state change, so baseGetAdapter is called here as well as in
		// setup.
		PhotoTask.checkIsBusyWhenScroll(view, scrollState, baseGetAdapter());
	}
	
	// -----------------------------------------------------------------
    // inherit methods
    // -----------------------------------------------------------------
	
	//重新设定 BaseTabFragmentListView的 默认布局,区分BaseTabFragment默认布局
	@Override
	protected int baseGetLayoutResID () {
		// This layout must contain both R.id.search_bar and R.id.listView, because
		// baseInitViewWhenInViewIsnull looks both of them up.
		return R.layout.dll_listview_activity;
	}

	/**
	 * Subclasses return true to show the search bar; the default keeps it hidden.
	 */
	protected boolean baseIsShowSearchBar() {
		return false;
	}
	
	@Override 
	protected void baseInitViewWhenInViewIsnull () {
		if (baseIsShowSearchBar()) {
			view.findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
			// searchBar is created only on this branch, so it stays null whenever the bar is
			// hidden.
			searchBar = new SearchBar(view, getActivity(), this);
		} else {
			view.findViewById(R.id.search_bar).setVisibility(View.GONE);
		}
		
		lv = (PullToRefreshListView) view.findViewById(R.id.listView);
		//定义 刷新
		lv.setPullRefreshEnabled(true);
		//定义 向上刷新
		lv.setPullLoadEnabled(false);
		//定义滚动到底部刷新
		lv.setScrollLoadEnabled(true);
		//定义刷新事件监听
		lv.setOnRefreshListener(this);
		lv.setOnScrollListener(this);
		lv.getRefreshableView().setOnItemClickListener(this);
		// The adapter is attached last, once all listeners are in place.
		lv.getRefreshableView().setAdapter(baseGetAdapter());
	}
	
	
	

	//完成刷新
	protected void basePullDownComplete() {
		// Both directions are completed because this one call ends whichever refresh, pull-down or
		// load-more, is in progress.
		lv.onPullDownRefreshComplete();
		lv.onPullUpRefreshComplete();
	}
	
	/**
	 * The only hook subclasses must implement; the three below do nothing by default.
	 */
	protected abstract BaseAdapter baseGetAdapter();
	protected void basePullDownToRefresh (PullToRefreshBase<ListView> refreshView) {}
	protected void basePullUpToRefresh (PullToRefreshBase<ListView> refreshView) {}
	protected void  baseListviewItemClick(AdapterView<?> parentView, View view, int position, long id) {}
	
	@Override
	protected void baseDoWSError(String service_method, WSResult result) {
		// The refresh indicator is stopped first, so a failed request does not leave the list
		// spinning before the base error handling runs.
		basePullDownComplete();
		super.baseDoWSError(service_method, result);
	}
}
