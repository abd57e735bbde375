/*
 * Fetches the landing timer from the Time endpoint and passes a formatted server time or an error
 * message to the DetailPresenter. loadTimer sends the last stored timer version. On a fresh body,
 * saveModules writes each module's tag and value to preferences and saveRaceTime stores the race
 * time. A 304, whether it arrives directly or as the network part of a successful response, skips
 * all writes. The server time comes from the response's Date header through formatServerTime, and
 * every presenter call first checks the presenter field, which onToggled clears.
 */
package app.landing.source;

import android.content.Context;

import com.tcs.marathonproduct.landing_page.beans.Module;
import com.tcs.marathonproduct.landing_page.beans.Timer;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.network.interceptor.RetrofitClient;
import app.settings2.AppConfig;
import app.settings2.PrefValuesKt;
import app.settings2.SharedPrefsKt;
import app.login.presenter.DetailPresenter;
import app.login.presenter.DetailPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class TimerSourceImpl implements TimerSource {
    public final Context context;
    public DetailPresenter presenter;

    /**
     * Parses the HTTP Date header (day name, day, month, year, time and zone) and rewrites it as
     * yyyy-MM-dd HH:mm:ss. Both formatters run in GMT, so the clock time is unchanged. A missing
     * header or unparseable text is caught and yields null, which callers pass on to
     * showServerTime as is.
     */
    public static final String formatServerTime(TimerSourceImpl source, String responseTime) {
        String serverTime = null;
        try {
            SimpleDateFormat spf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            spf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date newDate = spf.parse(responseTime);
            spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            spf.setTimeZone(TimeZone.getTimeZone("GMT"));
            serverTime = spf.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serverTime;
    }

    public TimerSourceImpl(DetailPresenterImpl mPresenter) {
        presenter = mPresenter;
        // The context is read from the presenter once; a later onToggled clears only the
        // presenter, not this.
        context = mPresenter.getContext();
    }

    @Override
    public void loadTimer(String marathonName, String language) {
        try {
            String lastVersion = null;
            // With no context the version stays null, and Retrofit then leaves lastTimerVersion
            // off the request.
            if (context != null) {
                // The key goes through withNewSuffix, the same transform saveModules applies to tag
                // names. A module tagged lastTimerVersion therefore sets the version sent on the
                // next call.
                lastVersion = SharedPrefsKt.getStoredValue(context, PrefValuesKt.withNewSuffix("lastTimerVersion"));
            }
            TimerSourceImpl.TimerApi ser = RetrofitClient.buildRetrofit(AppConfig.getCommonBaseUrl()).create(TimerSourceImpl.TimerApi.class);
            Call<Timer> call = ser.getTimer(marathonName, language, lastVersion);
            Callback<Timer> listingCallback = new Callback<Timer>() {
                @Override
                public void onFailure(Call<Timer> call, Throwable t) {
                    // Transport failures report the fixed text Error rather than the exception
                    // message.
                    if (presenter != null) {
                        presenter.showTimerError("Error");
                    }
                }

                @Override
                public void onResponse(Call<Timer> call, Response<Timer> response) {

                    try {
                        // Computed before the status check, so every path to showServerTime uses
                        // this same value, which may be null.
                        String serverTime = formatServerTime(TimerSourceImpl.this, response.headers().get("date"));
                        if (response.isSuccessful()) {
                            // OkHttp leaves networkResponse null when it serves a response wholly
                            // from cache, and the body is then used as fresh. A 2xx whose network
                            // part is 304 is how OkHttp reports a cached copy that the server
                            // confirmed.
                            if (response.raw().networkResponse() != null) {
                                okhttp3.Response body = response.raw().networkResponse();
                                if (body == null) {
                                    Intrinsics.throwNpe();
                                }

                                // On a match with HTTP_NOT_MODIFIED (304), nothing is saved and
                                // the presenter gets showServerTime.
                                if (body.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                    if (presenter != null) {
                                        presenter.showServerTime(serverTime);
                                    }
                                    return;
                                }
                            }

                            // A 2xx response with a null body is treated as an error carrying the
                            // HTTP message.
                            Timer timerList = response.body();
                            if (timerList != null) {

                                // Modules are saved before the race time, and both before the
                                // presenter is told. Neither save throws outward, because each
                                // catches its own exceptions.
                                saveModules(TimerSourceImpl.this, timerList);
                                TimerSourceImpl.this.saveRaceTime(TimerSourceImpl.this, timerList.getRaceTime());
                                if (presenter != null) {
                                    // This success path and the 304 paths both call showServerTime.
                                    // Error paths use showTimerError.
                                    presenter.showServerTime(serverTime);
                                }
                            } else if (presenter != null) {
                                presenter.showTimerError(response.message());
                            }
                        } else if (response.raw().networkResponse() != null) {
                            okhttp3.Response body = response.raw().networkResponse();
                            if (body == null) {
                                Intrinsics.throwNpe();
                            }

                            if (body.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                if (presenter != null) {
                                    presenter.showServerTime(serverTime);
                                }

                                return;
                            }

                            if (presenter != null) {
                                presenter.showTimerError(response.message());
                            }
                        } else if (presenter != null) {
                            presenter.showTimerError(response.message());
                        }
                    } catch (Exception e) {
                        // An exception anywhere in handling, including one from the presenter, is
                        // printed and no further callback is made.
                        e.printStackTrace();
                    }

                }
            };

            call.enqueue(listingCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each module whose tag and value are both non-null under withNewSuffix of its tag, in
     * list order. A null or empty list, or a null context, writes nothing. Example: a
     * lastTimerVersion module with value 7 is stored, while a module with a null value is skipped
     * and the rest still save.
     */
    public static final void saveModules(TimerSourceImpl source, Timer timerList) {
        try {
            ArrayList<Module> modHolder = timerList.getDataList();
            if (modHolder != null && modHolder.size() > 0) {
                Context context = source.context;
                if (context != null) {
                    for (Module module : modHolder) {
                        if (module.getTag_name() != null && module.getValue() != null) {
                            SharedPrefsKt.putStoredValue(context, PrefValuesKt.withNewSuffix(module.getTag_name()), module.getValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stored under the plain key raceTime, without withNewSuffix, unlike module tags. A null race
     * time leaves the previous value in place.
     */
    private final void saveRaceTime(TimerSourceImpl source, String raceTime) {
        if (raceTime != null) {
            try {
                SharedPrefsKt.putStoredValue(source.context, "raceTime", raceTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onToggled(boolean enabled) {
        try {

            // Clears the presenter whatever enabled says, so pending callbacks skip every
            // presenter call.
            presenter = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TimerApi {

        @GET("Time")
        Call<Timer> getTimer(@Query("marathonName") String marathonName, @Query("lang") String lang, @Query("lastTimerVersion") String lastTimerVersion);
    }
}
