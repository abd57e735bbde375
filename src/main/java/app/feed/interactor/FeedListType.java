/*
 * TypeToken capturing ArrayList<TwitterResponse>, so Gson can rebuild the cached list with its
 * element type.
 */
package app.feed.interactor;

import com.google.gson.reflect.TypeToken;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import java.util.ArrayList;

public final class FeedListType extends TypeToken<ArrayList<TwitterResponse>> {
}
