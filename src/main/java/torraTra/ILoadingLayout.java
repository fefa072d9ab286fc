package torraTra;

/**
 * Header or footer state during a pull gesture. The owner drives it with setState, and onPull
 * reports progress while dragging.
 */
public interface ILoadingLayout
{

    /**
     * NO_MORE_DATA marks the end of the data.
     */
    public enum State
    {
        /**
         * Initial state
         */
        NONE,

        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh function.
         */
        RESET,

        /**
         * When the UI is being pulled, but not yet far enough to refresh.
         */
        PULL_TO_REFRESH,

        /**
         * When the UI is in a state which means that the user has pulled
         * further than pull to refresh,but not enough to refresh
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UI is currently refreshing, caused by a pull gesture.
         */
        REFRESHING,

        /**
         * When the UI is currently over-scrolling, caused by a fling gesture.
         */
        @Deprecated
        LOADING,

        /**
         * no more data
         */
        NO_MORE_DATA,

    }


    public State getState();

    public void setState(State state);

    public int getContentSize();

    /**
     * Call when the user is scrolling, to allow the Layout to update it's state
     * based on the pull progress.
     */
    public void onPull(float scaleOfLayout);
}
