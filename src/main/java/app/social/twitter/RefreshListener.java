/*
 * Forwards a swipe-to-refresh gesture to the fragment's loadTweets, so every pull goes through the
 * fragment's own load path.
 */
package app.social.twitter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onRefresh() {
        this.fragment.loadTweets();
    }

    public RefreshListener(TwitterSocialFragment fragment) {
        this.fragment = fragment;
    }

    public final TwitterSocialFragment fragment;
}
