/*
 * Checks connectivity, then posts poll requests to the service at AppConfig.BASE_URL_POLL: getJson
 * fetches a poll for the current marathon and storeJson submits choices. Outcomes go to the
 * PollView passed with each call; a null one is skipped. The model keeps only the context captured
 * at construction. Offline state and synchronous errors are reported by requestPoll or submitPoll,
 * while HTTP and transport errors are reported from the Retrofit callbacks.
 */
package app.poll.model;

import android.content.Context;

import app.marathon.settings.ResStrings;
import app.network.interceptor.RetrofitClient;
import app.settings2.AppConfig;
import app.settings2.NetworkUtils;
import app.poll.presenter.PollView;

import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.poll.beans.PollCheck;
import com.tcs.marathonproduct.poll.beans.PollRequestBody;
import com.tcs.marathonproduct.poll.beans.PollResponse;
import com.tcs.marathonproduct.poll.beans.Result;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The type Poll model impl.
 */
public final class PollModelImpl implements PollModel {

    public final String tag;
    /**
     * Captured once and never null. It serves the connectivity check and every resource string,
     * including those read in asynchronous callbacks.
     */
    public final Context context;

    public PollModelImpl(PollView presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        Context context = presenter.getContext();

        // The presenter must already supply a context here; otherwise construction throws a
        // NullPointerException.
        if (context != null) {
            this.context = context;
            this.tag = PollModelImpl.class.getName();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Loads poll.
     *
     * @param deviceId  the device id
     * @param presenter the presenter
     * @param language  the language
     */
    @Override
    public void requestPoll(String deviceId, PollView presenter, String language) {
        // When offline, the presenter gets the no-connectivity text and no request is made. Any
        // exception is logged and reported as the no-data text, not rethrown.
        try {
            // A missing BASE_URL_POLL makes fetchPoll throw UninitializedPropertyAccessException,
            // which the catch below turns into the no-data text.
            if (NetworkUtils.isOnline(context)) {
                fetchPoll(deviceId, presenter, language);
            } else {
                if (presenter != null) {
                    presenter.showError(this.context.getResources().getString(ResStrings.error_no_internet_connectivity));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (presenter != null) {
                presenter.showError(this.context.getResources().getString(ResStrings.error_no_data_available));
            }
        }
    }


    /**
     * Mirrors requestPoll. When offline it sends the connectivity text, and synchronous exceptions
     * from storePoll become the no-data text. Errors that arrive later in the callbacks are
     * handled inside storePoll.
     */
    @Override
    public void submitPoll(String deviceId, PollView presenter, List<Result> choiceList) {
        try {
            if (NetworkUtils.isOnline(context)) {
                storePoll(deviceId, presenter, choiceList);
            } else {
                if (presenter != null) {
                    presenter.showError(this.context.getResources().getString(ResStrings.error_no_internet_connectivity));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (presenter != null) {
                presenter.showError(this.context.getResources().getString(ResStrings.error_no_data_available));
            }
        }

    }

    /**
     * Fetch poll.
     *
     * @param deviceId  the device id
     * @param presenter the presenter
     */
    public final void fetchPoll(String deviceId, PollView presenter, String language) {

        String urlString = AppConfig.BASE_URL_POLL;
        if (urlString == null) {
            Intrinsics.throwUninitializedPropertyAccessException("BASE_URL_POLL");
            throw null;
        }

        // A new Retrofit instance and API proxy are built on every fetch.
        Retrofit retrofit = RetrofitClient.buildRetrofit(urlString);
        PollApi pollApi = retrofit.create(PollApi.class);

        // The check body is built only when the language and device id are present; otherwise a
        // null body is sent.
        PollCheck pollCheck = language != null && deviceId != null ? new PollCheck(AppConfig.getMarathonName(),
                language,
                deviceId) : null;

        pollApi.getPoll(pollCheck).enqueue(new Callback<PollResponse>() {
            @Override
            public void onResponse(Call<PollResponse> call, Response<PollResponse> response) {

                // Success needs both a 2xx reply and status code "0". HTTP 200 with code "0" shows
                // the poll. HTTP 200 with another code, a null status or a null body shows the
                // no-data text. HTTP 500 shows response.message(), the reply's HTTP reason phrase.
                if (response.isSuccessful()) {
                    try {
                        PollResponse pollResponse = response.body();
                        Status status = response.body() != null ? response.body().getStatus() : null;

                        if ("0".equals(status != null ? status.getCode() : null)) {
                            if (presenter != null) {
                                presenter.showPoll(pollResponse);
                            }
                        } else {
                            if (presenter != null) {
                                presenter.showError(context.getResources().getString(ResStrings.error_no_data_available));
                            }
                        }

                    } catch (Exception e) {
                        // An exception inside this callback reports the HTTP reason phrase, not
                        // the resource text.
                        e.printStackTrace();
                        if (presenter != null) {
                            presenter.showError(response.message());
                        }
                    }

                } else {
                    if (presenter != null) {
                        presenter.showError(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<PollResponse> call, Throwable t) {

                if (presenter != null) {
                    // Transport failures and unreadable replies get the no-data text, and the
                    // Throwable is not passed on.
                    presenter.showError(context.getResources().getString(ResStrings.error_no_data_available));
                }

            }
        });

    }

    /**
     * Store poll.
     *
     * @param deviceId  the device id
     * @param presenter the presenter
     */
    public final void storePoll(String deviceId, PollView presenter, List<Result> choiceList) {

        String urlString = AppConfig.BASE_URL_POLL;
        if (urlString == null) {
            Intrinsics.throwUninitializedPropertyAccessException("BASE_URL_POLL");
            throw null;
        }
        // A new Retrofit instance and API proxy are built on every submit.
        Retrofit retrofit = RetrofitClient.buildRetrofit(urlString);
        PollApi pollApi = retrofit.create(PollApi.class);


        // The cast requires choiceList to be an ArrayList. Any other List type throws
        // ClassCastException, which submitPoll catches, logs and reports as the no-data text.
        PollRequestBody body = new PollRequestBody(deviceId, (ArrayList<Result>) choiceList, AppConfig.getMarathonName());

        pollApi.storePollBody(body).enqueue(new Callback<PollResponse>() {
            @Override
            public void onResponse(Call<PollResponse> call, Response<PollResponse> response) {

                if (response.isSuccessful()) {
                    try {

                        // Unlike fetchPoll, the status code is not checked: any non-null body on a
                        // 2xx reply goes to showPoll, so the store reply drives the same display
                        // as a fetched poll.
                        if (response.body() != null) {
                            if (presenter != null) {
                                presenter.showPoll(response.body());
                            }
                        } else {
                            if (presenter != null) {
                                presenter.showError(context.getResources().getString(ResStrings.error_no_data_available));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (presenter != null) {
                            presenter.showError(response.message());
                        }
                    }

                } else {
                    if (presenter != null) {
                        presenter.showError(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<PollResponse> call, Throwable t) {
                // Transport failures and unreadable replies on submit get the no-data text.
                if (presenter != null) {
                    presenter.showError(context.getResources().getString(ResStrings.error_no_data_available));
                }
            }
        });

    }

    /**
     * Both paths are relative to BASE_URL_POLL, and both endpoints return PollResponse.
     */
    public interface PollApi {
        @POST("getJson")
        Call<PollResponse> getPoll(@Body PollCheck check);

        @POST("storeJson")
        Call<PollResponse> storePollBody(@Body PollRequestBody body);

    }


}
