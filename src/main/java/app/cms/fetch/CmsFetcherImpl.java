/*
 * Loads the event list of a CMS module for a marathon and language, choosing between a locally
 * stored JSON copy and a network call, and hands the outcome to a CmsResultView. fetch picks the
 * source. requestCms calls the endpoint asynchronously through Retrofit, stores a usable response
 * as JSON and forwards it. parseCache rebuilds a CmsMain from stored JSON. All three paths share
 * the view and the Context taken from it at construction, and report nothing when the view is
 * null.
 */
package app.cms.fetch;

import app.marathon.settings.ResStrings;
import app.cms.presenter.CmsResultView;
import app.network.interceptor.RetrofitClient;
import app.settings2.AppConfig;
import app.settings2.NetworkUtils;
import app.settings2.PrefValuesKt;
import app.settings2.SharedPrefsKt;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.marathonproduct.cms_pages.beans.CmsMain;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class CmsFetcherImpl implements CmsFetcher {
    /**
     * Null when the view is null; error messages then resolve to null, and the preference and
     * connectivity helpers receive null.
     */
    public final Context context;

    public final CmsResultView view;

    /**
     * The fixed path already carries platform=android and an empty time value, and Retrofit
     * appends the three parameters as further query pairs.
     */
    public interface CmsService {
        @GET("getModuleURL?platform=android&time=")
        Call<CmsMain> fetchModule(
                @Query("marathonName") String marathon,
                @Query("module") String module,
                @Query("lang") String lang
        );
    }

    public CmsFetcherImpl(CmsResultView view) {
        this.view = view;
        this.context = view != null ? view.getContext() : null;
    }

    /**
     * The key joins module and language, so content is stored per language. If hasNewerValue is
     * true, a stored copy wins over the network; if it is false, the network wins and the copy is
     * used only offline. Example: hasNewerValue is false, the device is offline and a copy is
     * present, so parseCache runs; with no copy, the view gets the no-internet message.
     */
    @Override public void fetch(String marathonName, String moduleName, String selectedLanguage) {
        String key = PrefValuesKt.joinTag(moduleName, selectedLanguage);
        String cached = key != null ? SharedPrefsKt.getLanguageString(context, key) : null;
        if (PrefValuesKt.hasNewerValue(context, PrefValuesKt.joinTag(moduleName, selectedLanguage))) {
            // use cached if present
            if (cached != null) {
                parseCache(cached);
            } else if (NetworkUtils.isConnected(context)) {
                requestCms(marathonName, moduleName, selectedLanguage);
            } else if (view != null) {
                Resources resources = context != null ? context.getResources() : null;
                view.onError(resources != null ? resources.getString(ResStrings.error_no_internet_connectivity) : null);
            }
        } else {
            // refresh from server if online else serve cache
            if (NetworkUtils.isConnected(context)) {
                requestCms(marathonName, moduleName, selectedLanguage);
            } else {
                if (cached != null) {
                    parseCache(cached);
                } else if (view != null) {
                    Resources resources = context != null ? context.getResources() : null;
                    view.onError(resources != null ? resources.getString(ResStrings.error_no_internet_connectivity) : null);
                }
            }
        }
    }

    public final void requestCms(String marathonName, String moduleName, String selectedLanguage) {
        // A new Retrofit instance and service are built for each request, and the callbacks run
        // later, after fetch has returned.
        Retrofit retrofit = RetrofitClient.buildRetrofit(AppConfig.BASE_URL_CMS);
        CmsService cmsService = retrofit.create(CmsService.class);
        Call<CmsMain> call = cmsService.fetchModule(marathonName, moduleName, selectedLanguage);

        call.enqueue(new Callback<CmsMain>() {
            @Override
            public void onResponse(Call<CmsMain> call, Response<CmsMain> response) {
                if (response.isSuccessful()) {
                    CmsMain data = response.body();
                    // A body without an event list counts as no data and is not passed on.
                    if (data != null && data.getEventList() != null) {
                        // cache the result
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(data);
                            String key = PrefValuesKt.joinTag(moduleName, selectedLanguage);
                            if (key != null) {
                                SharedPrefsKt.putStoredValue(context, key, json);
                                PrefValuesKt.migrateOldValue(context, PrefValuesKt.joinTag(moduleName, selectedLanguage));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (view != null) {
                            view.onCmsLoaded(data);
                        }
                    } else if (view != null) {
                        Resources resources = context != null ? context.getResources() : null;
                        view.onError(resources != null ? resources.getString(ResStrings.error_no_data_available) : null);
                    }
                } else if (view != null) {
                    // HTTP errors pass Retrofit's status message text to the view.
                    view.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CmsMain> call, Throwable t) {
                if (view != null) {
                    Resources resources = context != null ? context.getResources() : null;
                    view.onError(resources != null ? resources.getString(ResStrings.error_no_data_available) : null);
                }
            }
        });
    }

    public final void parseCache(String json) {
        // Malformed JSON is only printed, so the view gets neither onCmsLoaded nor onError.
        try {
            Gson gson = new Gson();
            CmsMain data = gson.fromJson(json, CmsMain.class);
            if (view != null) {
                view.onCmsLoaded(data);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onToggled(boolean enabled) {}
}
