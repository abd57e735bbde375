/*
 * Presenter side of the feed screen: the fetch entry point, plus the calls the interactor uses to
 * report results and obtain a context.
 */
package app.feed.presenter;

import android.content.Context;

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import java.util.ArrayList;

public interface FeedView {
    Context getContext();

    void fetchFeeds(String marathonName, String lang);

    void showError(String error);

    void showFeeds(ArrayList<TwitterResponse> feeds);
}
