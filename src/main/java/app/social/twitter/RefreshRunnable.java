/*
 * Clears the refreshing state of the fragment's swipe container when run. Wrapping this as a
 * Runnable lets a caller defer it until a load finishes.
 */
package app.social.twitter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshRunnable implements Runnable {

    @Override
    public final void run() {
        // The container is looked up at run time, not at construction, so it only has to exist
        // when run is called.
        SwipeRefreshLayout swipeContainer = this.fragment.getSwipeContainer();

        swipeContainer.setRefreshing(false);
    }

    public RefreshRunnable(TwitterSocialFragment fragment) {

        this.fragment = fragment;
    }

    public final TwitterSocialFragment fragment;
}
