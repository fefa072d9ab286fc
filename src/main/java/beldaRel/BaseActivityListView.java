/*
 * Base for screens built from a pull-to-refresh list with an optional search bar, on top of the
 * BaseActivity start-up order. It supplies the layout and a baseInitView that wires the list to
 * this class. Refresh, item-click and scroll events therefore arrive here and are passed on to
 * basePullDownToRefresh, basePullUpToRefresh and baseListviewItemClick. On a service error the
 * list's refresh states are closed before the base error handling runs.
 */
package beldaRel;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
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

/**
 * 含有 PullToRefreshListView 的Activity基类
 */
public abstract class BaseActivityListView extends BaseActivity implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, SearchBar.SearchBarDelegate {
    protected PullToRefreshListView lv;
    protected SearchBar searchBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSearchBarDoSearch(String key) {
        // lv is only set in baseInitView, so this relies on start-up having run; a search is
        // turned into the list's refresh call instead of loading data here.
        lv.doPullRefreshing(true, 0L);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
        // Stamps the label with month, day, hours and minutes in 24-hour form before the subclass
        // starts its reload.
        lv.setLastUpdatedLabel(DateFormat.format("MM-dd HH:mm", Calendar.getInstance()));
        basePullDownToRefresh(pullToRefreshListView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
        basePullUpToRefresh(pullToRefreshListView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        baseListviewItemClick(adapterView, view, position, id);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        PhotoTask.checkIsBusyWhenScroll(absListView, state, baseGetAdapter());
    }

    @Override
    protected int baseGetLayoutResID() {
        return R.layout.dll_listview_activity;
    }


    protected boolean baseIsShowSearchBar() {
        return false;
    }

    @Override
    protected void baseInitView() {
        if (baseIsShowSearchBar()) {
            findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
            searchBar = new SearchBar(this, this);
        } else {
            findViewById(R.id.search_bar).setVisibility(View.GONE);
        }
        lv = (PullToRefreshListView) findViewById(R.id.listView);
        // Pull-down refresh and scroll loading are switched on while pull-up loading is off, so
        // basePullUpToRefresh is reached through scrolling rather than a pull gesture.
        lv.setPullRefreshEnabled(true);
        lv.setPullLoadEnabled(false);
        lv.setScrollLoadEnabled(true);
        lv.setOnRefreshListener(this);
        lv.setOnScrollListener(this);
        lv.getRefreshableView().setOnItemClickListener(this);
        lv.getRefreshableView().setAdapter(baseGetAdapter());
    }

    /**
     * Ends both refresh states in one call, so callers need not track which direction started the
     * request.
     */
    protected void basePullDownComplete() {
        lv.onPullDownRefreshComplete();
        lv.onPullUpRefreshComplete();
    }

    protected void basePullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {

    }

    protected void basePullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {

    }

    protected void baseListviewItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    protected abstract BaseAdapter baseGetAdapter();


    @Override
    protected void baseDoWSError(String service_method, WSResult result) {
        // Closes the list's refresh state first, then lets the base class hide the indicator and
        // show the message.
        basePullDownComplete();
        super.baseDoWSError(service_method, result);
    }


}
