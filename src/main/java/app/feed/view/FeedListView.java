/*
 * Feed screen view: an error-showing view with a context that can also display a feed list.
 */
package app.feed.view;

import app.common.config.ContextErrorView;

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import java.util.ArrayList;

public interface FeedListView extends ContextErrorView {
    void showFeeds(ArrayList<TwitterResponse> feeds);
}
