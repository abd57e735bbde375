/*
 * Loads feeds from the network, or from the JSON that FeedCallback cached when no network is
 * available. Online, it builds a Retrofit client for AppConfig.BASE_URL_SOCIAL and enqueues
 * getFeeds with a FeedCallback, which both shows and re-caches the result. Offline, it parses
 * cached JSON with FeedListType and shows it; with no cache it reports the no-connectivity string.
 * The presenter and context are captured once in the constructor and shared with FeedCallback.
 */
package app.feed.interactor;

import app.feed.presenter.FeedView;
import app.marathon.settings.ResStrings;
import app.network.interceptor.RetrofitClient;
import app.settings2.AppConfig;
import app.settings2.NetworkUtils;
import app.settings2.PrefValuesKt;
import app.settings2.SharedPrefsKt;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class FeedInteractorImpl implements FeedInteractor {
    public final FeedView presenter;
    public final Context context;

    public FeedInteractorImpl(FeedView presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        this.presenter = presenter;
        // Read once here; if the presenter's view is already gone this is null, and the error
        // branches below then throw NullPointerException.
        this.context = presenter.getContext();
    }

    @Override
    public void fetchFeeds(String marathonName, String lang) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            String baseUrl = AppConfig.BASE_URL_SOCIAL;
            // The base URL must be assigned before the first online fetch, otherwise this throws.
            if (baseUrl == null) {
                Intrinsics.throwUninitializedPropertyAccessException("BASE_URL_SOCIAL");
                throw null;
            }
            // A new Retrofit instance is built per fetch, and the call runs asynchronously, so
            // fetchFeeds returns before any result reaches the presenter.
            RetrofitClient.buildRetrofit(baseUrl).create(FeedApi.class).getFeeds(marathonName, lang).enqueue(new FeedCallback(this, lang));
        } else {
            // Offline: fall back to the feeds cached for this language
            String tag = PrefValuesKt.joinTag("TWITTER_DATA", lang);
            String feedData = tag != null ? SharedPrefsKt.getLanguageString(context, tag) : null;
            if (feedData != null) {
                try {
                    // FeedListType carries the full generic type ArrayList<TwitterResponse>, which
                    // a plain class literal would lose to type erasure.
                    ArrayList<TwitterResponse> feeds = (ArrayList) new Gson().fromJson(feedData, new FeedListType().getType());
                    FeedView feedView = presenter;
                    if (feedView != null) {
                        feedView.showFeeds(feeds);
                    }
                } catch (JsonSyntaxException exception) {
                    // Malformed cached JSON is only logged, so in that case neither feeds nor an
                    // error message are shown.
                    exception.printStackTrace();
                }
            } else {
                FeedView feedView = presenter;
                if (feedView != null) {
                    Context context = this.context;
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    feedView.showError(context.getResources().getString(ResStrings.error_no_internet_connectivity));
                }
            }
        }
    }

    /**
     * With marathonName "X" and lang "en", the request is
     * getFeeds?type=twitter&marathonName=X&lang=en relative to the base URL.
     */
    public interface FeedApi {
        @GET("getFeeds?type=twitter")
        Call<ArrayList<TwitterResponse>> getFeeds(@Query("marathonName") String marathonName, @Query("lang") String lang);
    }
}
