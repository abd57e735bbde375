/*
 * Runs the landing screen's network calls through Retrofit and keeps their results in shared
 * preferences. loadMasterData uses stored state and connectivity to decide whether to call
 * fetchMasterData, which reports the outcome to the LoginPresenter and saves the list as JSON
 * under masterdata. requestToken stores a returned token under token_id_2019. reportDownload sends
 * device details read from preferences and records a successful post. All calls are asynchronous,
 * and the master-data callbacks read the presenter field when they arrive, so clearing it through
 * onToggled silences later presenter calls while the context taken in the constructor stays in
 * use.
 */
package app.landing.source;

import android.content.Context;

import com.google.gson.Gson;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.common.beans.masterdata_events.MasterData;
import com.tcs.marathonproduct.common.beans.masterdata_events.MasterDatum;
import com.tcs.marathonproduct.landing_page.beans.Download;
import com.tcs.marathonproduct.landing_page.beans.MarathonName;
import com.tcs.marathonproduct.landing_page.beans.TokenOutput;

import java.lang.ref.WeakReference;
import java.util.List;

import app.common.config.ContextErrorView;
import app.network.interceptor.RetrofitClient;
import app.settings2.AppConfig;
import app.settings2.NetworkUtils;
import app.settings2.PrefValuesKt;
import app.settings2.SharedPrefsKt;
import app.login.presenter.LoginPresenter;
import app.login.presenter.LoginPresenterImpl;
import app.login.view.LoginView;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public final class LandingSourceImpl implements LandingSource {

    /**
     * Application context taken from the view at construction. It is null if the weak reference
     * was already cleared, and every preference and connectivity call below receives it as is.
     */
    public final Context context;
    /**
     * Receives master-data outcomes. onToggled sets it to null, so each callback checks it again
     * before use.
     */
    public LoginPresenter presenter;

    /**
     * The presenter's viewRef must exist: a null reference throws NullPointerException with View
     * Unavailable, while a collected view only leaves context null.
     */
    public LandingSourceImpl(LoginPresenterImpl mPresenter) {
        presenter = mPresenter;
        WeakReference<LoginView> weakReference = mPresenter.viewRef;
        if (weakReference == null) {
            throw new NullPointerException("View Unavailable");
        }
        ContextErrorView view = weakReference.get();
        context = view != null ? view.getAppContext() : null;
    }

    @Override
    public void loadMasterData(String marathonName, String language) {
        // When hasNewerValue holds for masterdata, a fetch happens only if the stored string is
        // null or the literal [], so an empty list saved by an earlier fetch still triggers a
        // request. Otherwise any online call refetches. Offline, nothing is requested and the
        // presenter hears nothing.
        if (PrefValuesKt.hasNewerValue(context, "masterdata")) {
            String masterData = SharedPrefsKt.getLanguageString(context, "masterdata");
            if (masterData == null || Intrinsics.areEqual(masterData, "[]")) {
                if (NetworkUtils.isOnline(context)) {
                    fetchMasterData(marathonName, language);
                }
            }

        } else {
            if (NetworkUtils.isOnline(context)) {
                fetchMasterData(marathonName, language);
            }
        }
    }

    @Override
    public void requestToken(String marathonName, String language) {
        // Token requests use the tracking base URL, unlike master data and download reports.
        LandingApi ser = RetrofitClient.buildRetrofit(AppConfig.BASE_URL_TRACKING_GENERIC).create(LandingApi.class);
        // A null name fails here through Intrinsics.throwNpe before the call is created. No catch
        // surrounds it, so the exception reaches the caller.
        if (marathonName == null) {
            Intrinsics.throwNpe();
        }
        Call<TokenOutput> call = ser.generateToken(new MarathonName(marathonName));
        call.enqueue(new Callback<TokenOutput>() {
            @Override
            public void onResponse(Call<TokenOutput> call, Response<TokenOutput> response) {
                if (response.isSuccessful()) {
                    TokenOutput output = response.body();
                    // The token is stored only when the status code equals 0 and
                    // PrefValuesKt.isNotEmpty accepts the token. A failed write is printed and
                    // ignored. Any other outcome leaves the stored token as it was and notifies no
                    // one.
                    if (output != null && output.getStatus() != null && output.getStatus().getCode() != null && output.getStatus().getCode().equalsIgnoreCase("0") && PrefValuesKt.isNotEmpty(output.getToken())) {
                        try {
                            SharedPrefsKt.putStoredValue(context, "token_id_2019", output.getToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean success = output.getToken() != null;
                    }
                } else {
                    String response1 = response.message();
                }

            }
            @Override
            public void onFailure(Call<TokenOutput> call, Throwable t) {
                String failure = t.getMessage();
            }
        });

    }

    /**
     * The presenter gets onMasterDataFailed on transport failure or a non-success response, and
     * onMasterDataLoaded on success. Once onToggled has cleared the presenter, a successful response is not stored
     * either, because the write sits inside the presenter check.
     */
    public final void fetchMasterData(String marathonName, String language) {
        try {
            LandingApi ser = RetrofitClient.buildRetrofit(AppConfig.BASE_URL_MASTERDATA).create(LandingApi.class);
            Call<MasterData> call = ser.getMasterData(marathonName, language);
            call.enqueue(new Callback<MasterData>() {
                @Override
                public void onFailure(Call<MasterData> call, Throwable t) {
                    try {
                        if (presenter == null) {
                            return;
                        }
                        presenter.onMasterDataFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<MasterData> call, Response<MasterData> response) {
                    if (response.isSuccessful()) {
                        MasterData data = response.body();
                        if (presenter != null) {
                            // The presenter is notified before the JSON is written, and a failure
                            // while saving is only printed, so onMasterDataLoaded can be reported
                            // even when nothing was stored.
                            presenter.onMasterDataLoaded();
                            try {
                                if (data != null) {
                                    List<MasterDatum> masterData = data.getMasterData();
                                    Gson gson = new Gson();
                                    // Serialised as a JSON array. An empty list yields [], which
                                    // loadMasterData treats as no data and fetches again on the
                                    // next call.
                                    String s = gson.toJson(masterData);
                                    SharedPrefsKt.putStoredValue(context, "masterdata", s);
                                    // Runs only after the write returns; a throw from
                                    // putStoredValue skips it.
                                    PrefValuesKt.migrateOldValue(context, "masterdata");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (presenter != null) {
                            presenter.onMasterDataFailed();
                        }

                    }

                }
            });
        } catch (Exception e) {
            // Building the client or enqueueing can throw synchronously. That exception is printed
            // here, and no presenter callback follows.
            e.printStackTrace();
        }
    }

    @Override
    public void reportDownload(String marathonName) {
        try {
            LandingApi ser = RetrofitClient.buildRetrofit(AppConfig.getCommonBaseUrl()).create(LandingApi.class);
            String deviceName= SharedPrefsKt.getLanguageString(context,"DEVICE_INFO");
            String devicePlatform= SharedPrefsKt.getLanguageString(context,"DEVICE_PLAFORM");
            // This DEVICE_VERSION value is both sent in the report and, after a successful post,
            // saved as APP_VERSIONOld.
            String osVersionDate= SharedPrefsKt.getLanguageString(context,"DEVICE_VERSION");
            String osVersion= SharedPrefsKt.getLanguageString(context,"DEVICE_OS_VERSION");
            String af_status= SharedPrefsKt.getLanguageString(context,"IsRunnerParticipant");
            String imeiNo= SharedPrefsKt.getLanguageString(context,"IMEI_NO");
            String regionID= SharedPrefsKt.getLanguageString(context,"DEVICE_REGION");
            Download download = null;
            // Every value is required; a missing one aborts the report
            if (imeiNo != null) {
                if (devicePlatform != null) {
                    if (deviceName != null) {
                        if (osVersionDate != null) {
                            if (osVersion != null) {
                                if (regionID != null) {
                                    if (af_status != null) {
                                        if (marathonName != null) {
                                            // Argument order is IMEI, DEVICE_PLAFORM, DEVICE_INFO,
                                            // DEVICE_VERSION, DEVICE_OS_VERSION, DEVICE_REGION,
                                            // IsRunnerParticipant, then the marathonName parameter.
                                            download =
                                                    new Download(imeiNo, devicePlatform, deviceName, osVersionDate, osVersion, regionID, af_status, marathonName);
                                            Call<Status> call = ser.postDownloadCount(download);
                                            call.enqueue(new Callback<Status>() {
                                                public void onResponse(Call<Status> call, Response<Status> response) {
                                                    // Only a 2xx response records the report. Other
                                                    // codes and transport failures leave
                                                    // DOWNLOAD_COUNT_SUCCESS untouched, and onFailure
                                                    // does nothing.
                                                    if (response.isSuccessful()) {
                                                        try {
                                                            if (context != null) {
                                                                // This class only ever sets the flag to true and
                                                                // never clears it.
                                                                SharedPrefsKt.putStoredBoolean(context, "DOWNLOAD_COUNT_SUCCESS", true);
                                                            }
                                                            SharedPrefsKt.putStoredValue(context, "APP_VERSIONOld", osVersionDate);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }

                                                public void onFailure(Call<Status> call, Throwable t) {
                                                }
                                            });

                                        } else {
                                            // Here and in each enclosing else, Intrinsics.throwNpe
                                            // throws a NullPointerException subtype that the final
                                            // catch prints, so no request is sent and no flag is
                                            // set.
                                            Intrinsics.throwNpe();
                                            return;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                }
                            } else {
                                Intrinsics.throwNpe();
                            }
                        } else {
                            Intrinsics.throwNpe();
                        }
                    } else {
                        Intrinsics.throwNpe();
                    }
                } else {
                    Intrinsics.throwNpe();
                }
            } else {
                Intrinsics.throwNpe();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onToggled(boolean enabled) {
        try {

            // The enabled flag is ignored: any toggle clears the presenter, and nothing here sets
            // it again, so this instance stays detached.
            presenter = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paths resolve against the base URL each caller chooses: MasterData uses BASE_URL_MASTERDATA,
     * GenerateToken uses BASE_URL_TRACKING_GENERIC, and DownloadCount uses the common base.
     */
    public interface LandingApi {

        /**
         * Sends marathonName and lang as query parameters; Retrofit omits any query parameter
         * whose value is null.
         */
        @GET("MasterData")
        Call<MasterData> getMasterData(@Query("marathonName") String marathonName, @Query("lang") String lang);

        /**
         * The plain name is wrapped in a MarathonName object and sent as the request body.
         */
        @POST("GenerateToken")
        Call<TokenOutput> generateToken(@Body MarathonName marathonName);

        @POST("DownloadCount")
        Call<Status> postDownloadCount(@Body Download params);

    }
}
