/*
 * Supplies a ListView to PullToRefreshBase and adds an optional footer that loads more rows when
 * the list is scrolled to its end. The view registers itself as the list's scroll listener and
 * forwards every callback to the listener set with setOnScrollListener. The footer's state serves
 * as the load flag. onScroll sets it to REFRESHING before calling onPullUpToRefresh, and
 * onPullUpRefreshComplete or setHasMoreData move it to RESET or NO_MORE_DATA.
 */
package torraTra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelbenia.R;

/**
 * PullToRefreshBase over a ListView. With scroll loading on, reaching the list's end calls
 * onPullUpToRefresh while setHasMoreData(true), showing the footer until onPullUpRefreshComplete.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener
{
    /**
     * The outside listener. The list's own listener slot is taken by this view, so callers
     * register here instead.
     */
    private AbsListView.OnScrollListener mScrollListener;
    /**
     * Created lazily the first time scroll loading is enabled, and kept afterwards.
     */
    private LoadingLayout mFooterLayout;
    private boolean mHasMoreData = true;

    public PullToRefreshListView(Context context)
    {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs)
    {
        ListView listView = new ListView(context);
        // Runs during the base constructor.
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown()
    {
        // An empty list counts as being at the top. Otherwise the first visible row must be
        // adapter position 0 and not scrolled partly off, so its top is at or below the list's
        // top.
        return mRefreshableView.getChildCount() == 0
                || (mRefreshableView.getFirstVisiblePosition() == 0 && mRefreshableView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public void setScrollLoadEnabled(boolean enabled)
    {
        super.setScrollLoadEnabled(enabled);
        if (enabled && mFooterLayout == null)
        {
            mFooterLayout = new LoadingLayout(getContext(), R.layout.pull_refresh_pull_to_load_footer);
            mFooterLayout.setState(ILoadingLayout.State.RESET);
            // The footer is added once, as a non-selectable footer; later calls only toggle its
            // visibility.
            mRefreshableView.addFooterView(mFooterLayout, null, false);
        }
        if (mFooterLayout != null)
        {
            mFooterLayout.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener)
    {
        mScrollListener = listener;
    }

    public void setHasMoreData(boolean hasMoreData)
    {
        mHasMoreData = hasMoreData;
        if (mFooterLayout != null)
        {
            // Replaces whatever state the footer has, REFRESHING included.
            mFooterLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
        }
    }

    @Override
    public void onPullUpRefreshComplete()
    {
        if (mFooterLayout != null && mFooterLayout.getState() == ILoadingLayout.State.REFRESHING)
        {
            // Only a running load is ended, and the state it ends in follows mHasMoreData at that
            // moment.
            mFooterLayout.setState(mHasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (mScrollListener != null)
        {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Example: 20 rows plus the footer give totalItemCount 21, and first visible 15 with 6 visible
     * gives 21 ≥ 21, so a load starts. totalItemCount > 1 requires at least one row besides the
     * footer. isScrollLoadEnabled is tested before mFooterLayout is read, and enabling creates the
     * footer.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The footer row counts in totalItemCount, so the end is reached when it shows.
        if (isScrollLoadEnabled() && mHasMoreData && mRefreshListener != null && !isPullRefreshing()
                && mFooterLayout.getState() != ILoadingLayout.State.REFRESHING
                && visibleItemCount > 0 && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount)
        {
            // Setting REFRESHING first makes the state test fail on later scroll events, so the
            // listener is called once per load.
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
            mRefreshListener.onPullUpToRefresh(this);
        }
        // Forwarded on every scroll, whether or not a load started.
        if (mScrollListener != null)
        {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
