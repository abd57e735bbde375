/*
 * Receives the asynchronous result of the feed request. A successful response goes to the
 * interactor's presenter and is then stored as JSON in shared preferences under the key built from
 * "TWITTER_DATA" and the request language. FeedInteractorImpl reads that same key when the network
 * is unavailable. An unsuccessful HTTP status forwards the response message to the presenter, and
 * a transport failure shows the no-data resource string.
 */
package app.feed.interactor;

import app.feed.presenter.FeedView;
import app.marathon.settings.ResStrings;
import app.settings2.PrefValuesKt;
import app.settings2.SharedPrefsKt;

import android.content.Context;

import com.google.gson.Gson;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FeedInteractorImpl.fetchFeeds creates one per request and keeps lang, so the cache key matches
 * the language that was actually requested.
 */
public final class FeedCallback implements Callback<ArrayList<TwitterResponse>> {
    public final FeedInteractorImpl interactor;
    public final String lang;

    public FeedCallback(FeedInteractorImpl interactor, String lang) {
        this.interactor = interactor;
        this.lang = lang;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ArrayList<TwitterResponse>> call, Response<ArrayList<TwitterResponse>> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        // isSuccessful is true only for HTTP 2xx codes; any other status takes the else branch
        // with the response message.
        if (response.isSuccessful()) {
            final ArrayList<TwitterResponse> body = response.body();
            FeedView feedView = this.interactor.presenter;
            if (feedView != null) {
                // The body may be null here; FeedPresenter.showFeeds turns a null or empty list
                // into the no-data message.
                feedView.showFeeds(body);
            }
            FeedInteractorImpl feedInteractorImpl = this.interactor;
            // Cache the feeds for offline use
            try {
                // A null body is not cached, so the previously cached list stays for offline use.
                final String json = new Gson().toJson(body);
                String tag = PrefValuesKt.joinTag("TWITTER_DATA", this.lang);
                if (tag != null && body != null) {
                    SharedPrefsKt.putStoredValue(feedInteractorImpl.context, tag, json);
                }
            } catch (Exception e) {
                // Only logged: the feeds were already handed to the presenter above, so a failed
                // cache write does not change what is displayed.
                e.printStackTrace();
            }
        } else {
            FeedView feedView = this.interactor.presenter;
            if (feedView != null) {
                feedView.showError(response.message());
            }
        }
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ArrayList<TwitterResponse>> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        // Retrofit calls this for network errors or failures while building the request or reading
        // the response, not for non-2xx statuses.
        FeedView feedView = this.interactor.presenter;
        if (feedView != null) {
            Context context = this.interactor.context;
            // The context was taken from presenter.getContext() at construction, and FeedPresenter
            // returns null once its view is gone; a null context throws NullPointerException here
            // instead of showing the message.
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            feedView.showError(context.getResources().getString(ResStrings.error_no_data_available));
        }
    }
}
