/*
 * Stacks a refresh header above a view that a subclass supplies, inside a vertical LinearLayout,
 * and drives the header from touch. onInterceptTouchEvent watches for a downward drag past the
 * touch slop while isReadyForPullDown holds. After that, onTouchEvent feeds half the finger's
 * travel to LoadingLayout.pull, which resizes the header and switches it between the pull and
 * release states. Releasing in the release state, or a posted doPullRefreshing, goes through
 * startRefreshing, which puts the header in REFRESHING and calls the listener once. The header's
 * state is the only record that a refresh is running, so the owner must call
 * onPullDownRefreshComplete to reset it and let pulls be intercepted again.
 */
package torraTra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbenia.R;

/**
 * A view with a refresh header above it: pulling down at its top past the header's height, or
 * doPullRefreshing, starts a refresh and calls onPullDownToRefresh; the owner ends it with
 * onPullDownRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
    /**
     * Callbacks for the owner. This class itself only calls onPullDownToRefresh, from
     * startRefreshing; onPullUpToRefresh is called by subclasses such as PullToRefreshListView.
     */
    public interface OnRefreshListener<V extends View>
    {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    protected LoadingLayout mHeaderLayout;
    protected OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Y of the last touch seen, set on ACTION_DOWN in both touch handlers and on each handled
     * move, so every move is measured from it.
     */
    private float mLastY = -1;
    /**
     * Header height in pixels built up by the drag. It is reset to 0 on each intercepted
     * ACTION_DOWN and clamped at 0, so dragging back up never makes it negative.
     */
    private float mPulled;
    /**
     * Minimum downward travel before a drag is taken from the child, from the platform's scaled
     * touch slop for this context.
     */
    private final int mTouchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, R.layout.pull_refresh_pull_to_refresh_header);
        // createRefreshableView runs inside this constructor, before the subclass's own field
        // initializers, so implementations must not rely on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // The header is added first so it sits above the view. The view gets height 0 with weight
        // 1, so it takes whatever room the header leaves.
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // RESET collapses the header to height 0. It must come after addView, because setHeight
        // does nothing until the header has layout params.
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its first row at the top.
     */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView()
    {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener)
    {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled)
    {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled)
    {
        mPullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled()
    {
        return mPullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean enabled)
    {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled()
    {
        return mScrollLoadEnabled;
    }

    /**
     * The header's state doubles as the refresh flag; nothing else records that a refresh is in
     * progress.
     */
    public boolean isPullRefreshing()
    {
        return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    public void setLastUpdatedLabel(CharSequence label)
    {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /**
     * Starts a refresh after delayMillis, as a pull would; it also works before the view is laid
     * out. A refresh already running is not started again.
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis)
    {
        // Each call posts its own start. The guard in startRefreshing makes repeated calls
        // harmless while a refresh runs.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                startRefreshing();
            }
        }, delayMillis);
    }

    private void startRefreshing()
    {
        // Keeps a drag release and a posted doPullRefreshing from notifying the listener twice.
        if (isPullRefreshing())
        {
            return;
        }
        // The state is set before the listener is called. A listener that finishes at once by
        // calling onPullDownRefreshComplete therefore sees isPullRefreshing true and resets the
        // header.
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        if (mRefreshListener != null)
        {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete()
    {
        // Only a running refresh is reset, so extra or early calls leave a pull in progress
        // untouched.
        if (isPullRefreshing())
        {
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    /**
     * The base has no footer, so there is nothing to end here; PullToRefreshListView overrides
     * this for its scroll-load footer.
     */
    public void onPullUpRefreshComplete()
    {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // While pulling is disabled or a refresh runs, the child keeps every touch, so a list can
        // still scroll under a refreshing header.
        if (!mPullRefreshEnabled || isPullRefreshing())
        {
            return false;
        }
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Starting point both for the slop test and, once the gesture is intercepted, for
                // the first header move.
                mLastY = ev.getY();
                mPulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the previous move. Example: with an 8 px
                // slop, a finger going from y 100 to 110 gives 10 > 8, so the gesture is
                // intercepted if the first row is at the top. Upward moves give negative values
                // and never intercept.
                return ev.getY() - mLastY > mTouchSlop && isReadyForPullDown();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Returning true for a down that reaches this view keeps the rest of the gesture
                // coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header follows half of the finger's way.
                mPulled = Math.max(0, mPulled + (ev.getY() - mLastY) / 2);
                // Example: a 40 px drag gives mPulled 20; a following 10 px move up takes it to
                // 15, and further upward travel stops at 0.
                mLastY = ev.getY();
                // The cast drops fractions, but mPulled keeps them, so small moves still add up.
                mHeaderLayout.pull((int) mPulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The header reaches RELEASE_TO_REFRESH in pull only once the drag covers its full
                // content height; a shorter pull collapses back.
                if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH)
                {
                    startRefreshing();
                }
                else
                {
                    // A cancelled gesture also lands here and leaves the header collapsed.
                    mHeaderLayout.setState(ILoadingLayout.State.RESET);
                }
                return true;
        }
        return false;
    }

    /**
     * Header or footer of a pull-to-refresh view: an arrow or spinner, a hint and the time of the
     * last update.
     */
    static class LoadingLayout extends FrameLayout implements ILoadingLayout
    {
        /**
         * Starts as NONE; both owners set RESET right after creating a layout.
         */
        private State mState = State.NONE;
        /**
         * The inner block whose height sets the pull threshold.
         */
        private final View mContent;
        private final View mArrow;
        private final ProgressBar mProgress;
        private final TextView mHint;
        private final TextView mTime;

        /**
         * Comparing the layout resource decides header or footer ids for content, progress bar and
         * hint. The arrow and time views are looked up with header ids in both cases.
         */
        LoadingLayout(Context context, int layoutResID)
        {
            super(context);
            LayoutInflater.from(context).inflate(layoutResID, this);
            boolean header = layoutResID == R.layout.pull_refresh_pull_to_refresh_header;
            mContent = findViewById(header ? R.id.pull_to_refresh_header_content : R.id.pull_to_load_footer_content);
            mArrow = findViewById(R.id.pull_to_refresh_header_arrow);
            mProgress = (ProgressBar) findViewById(header ? R.id.pull_to_refresh_header_progressbar : R.id.pull_to_load_footer_progressbar);
            mHint = (TextView) findViewById(header ? R.id.pull_to_refresh_header_hint_textview : R.id.pull_to_load_footer_hint_textview);
            mTime = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        }

        @Override
        public State getState()
        {
            return mState;
        }

        @Override
        public void setState(State state)
        {
            mState = state;
            // setState treats the layout as a header exactly when an arrow view was found, and
            // picks visibility, height and hint texts by that test.
            boolean header = mArrow != null;
            // The spinner shows only while refreshing; in a header the arrow takes its place in
            // every other state.
            mProgress.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
            if (header)
            {
                mArrow.setVisibility(state == State.REFRESHING ? View.GONE : View.VISIBLE);
                // At rest the header takes no room; refreshing shows it whole.
                setHeight(state == State.RESET || state == State.NONE ? 0 : state == State.REFRESHING ? LayoutParams.WRAP_CONTENT : getLayoutParams().height);
            }
            switch (state)
            {
                case REFRESHING:
                    mHint.setText(header ? R.string.pull_to_refresh_header_hint_loading : R.string.pull_to_refresh_refreshing_label);
                    break;
                case RELEASE_TO_REFRESH:
                    mHint.setText(header ? R.string.pull_to_refresh_header_hint_ready : R.string.pull_to_refresh_footer_hint_ready);
                    break;
                case NO_MORE_DATA:
                    mHint.setText(R.string.pull_to_refresh_no_more_data);
                    break;
                default:
                    // Every other state, including RESET, NONE and PULL_TO_REFRESH, shows the idle
                    // hint.
                    mHint.setText(header ? R.string.pull_to_refresh_header_hint_normal : R.string.pull_to_refresh_header_hint_normal2);
                    break;
            }
        }

        @Override
        public int getContentSize()
        {
            // A content height that has been laid out is used as it is. Otherwise the content is
            // measured without limits, so the threshold is known before the first layout.
            if (mContent.getHeight() > 0)
            {
                return mContent.getHeight();
            }
            mContent.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            return mContent.getMeasuredHeight();
        }

        @Override
        public void onPull(float scaleOfLayout)
        {
            // The arrow flips once the pull reaches full height and flips back below it.
            mArrow.setRotation(scaleOfLayout >= 1 ? 180 : 0);
        }

        /**
         * Shows the header pulled by px pixels; past its full height a release refreshes.
         */
        void pull(int px)
        {
            // Math.max keeps the divisor at least 1 when the content measures 0. Example: with
            // content 60 px, a pull of 45 gives 0.75 (PULL_TO_REFRESH) and a pull of 66 gives 1.1
            // (RELEASE_TO_REFRESH).
            float scale = px / (float) Math.max(1, getContentSize());
            // The height is set before setState, which keeps the current height for these two
            // states, so the pulled height survives the state change.
            setHeight(px);
            onPull(scale);
            State next = scale >= 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            // The state changes only when the threshold is crossed, so the hint is not reset on
            // every move.
            if (next != mState)
            {
                setState(next);
            }
        }

        void setLastUpdatedLabel(CharSequence label)
        {
            mTime.setText(label);
        }

        private void setHeight(int height)
        {
            // Does nothing until the layout is added to a parent, since only then does it have
            // layout params.
            if (getLayoutParams() != null)
            {
                getLayoutParams().height = height;
                requestLayout();
            }
        }
    }
}
