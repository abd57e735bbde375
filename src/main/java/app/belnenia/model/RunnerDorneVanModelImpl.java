/*
 * Sends runner-name submissions and recaptcha checks as asynchronous POSTs and reports each
 * outcome through the presenter given at construction. Both methods run the same steps: check
 * connectivity with the stored Context, build a client, enqueue, then map a 2xx response, an HTTP
 * error or a transport failure to a presenter callback. Callbacks read the presenter field when
 * they run, so clearing it in onToggled silences requests already in flight.
 */
package app.belnenia.model;

import app.marathon.settings.ResStrings;
import app.network.interceptor.RetrofitClient;
import app.belnenia.presenter.RunnerDorneVanView;
import app.settings2.AppConfig;
import app.settings2.NetworkUtils;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.marathonproduct.runner_name_wall.beans.RecaptchaRequest;
import com.tcs.marathonproduct.runner_name_wall.beans.RunnerDorneVanRequest;
import com.tcs.marathonproduct.runner_name_wall.beans.RunnerDorneVanResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each call builds a fresh Retrofit client from AppConfig.BASE_URL_RUNNER_WALL. Results reach the UI
 * only through presenter.
 */
public final class RunnerDorneVanModelImpl implements RunnerDorneVanModel {

    /**
     * Not final so onToggled can clear it; each callback null-checks it before use.
     */
    public RunnerDorneVanView presenter;
    /**
     * Taken once at construction and kept after presenter is cleared; null when built with a null
     * presenter.
     */
    public final Context context;

    /**
     * Paths resolve against the base URL passed to buildRetrofit.
     */
    public interface RunnerDorneVanApi {
        @POST("UnitedArrivalBoards")
        Call<RunnerDorneVanResponse> submitRunnerName(@Body RunnerDorneVanRequest requestBody);

        @POST("verifyRecaptcha")
        Call<RunnerDorneVanResponse> verifyRecaptcha(@Body RecaptchaRequest requestBody);
    }

    public RunnerDorneVanModelImpl(RunnerDorneVanView presenter) {
        this.presenter = presenter;
        this.context = presenter != null ? presenter.getContext() : null;
    }

    @Override
    public void onToggled(boolean enabled) {
        // A false toggle leaves the presenter in place.
        if (enabled) presenter = null;
    }

    @Override
    public void submitRunnerName(RunnerDorneVanRequest requestBody) {
        // Offline, nothing is sent and no presenter method is called.
        if (NetworkUtils.isConnected(context)) {
            String url = AppConfig.BASE_URL_RUNNER_WALL;
            // A missing base URL fails the call with IllegalStateException before anything is
            // enqueued.
            if (url == null) throw new IllegalStateException("BASE_URL_RUNNER_WALL");

            final Retrofit retrofit = RetrofitClient.buildRetrofit(url);
            Call<RunnerDorneVanResponse> dorneVanCall = retrofit.create(RunnerDorneVanApi.class)
                    .submitRunnerName(requestBody);

            if (dorneVanCall != null) {
                dorneVanCall.enqueue(new Callback<RunnerDorneVanResponse>() {
                    @Override
                    public void onResponse(Call<RunnerDorneVanResponse> call, Response<RunnerDorneVanResponse> response) {
                        // A 2xx status can still carry a null body; showSuccess then gets null and
                        // the presenter shows its no-data text.
                        if (response.isSuccessful()) {
                            RunnerDorneVanResponse dorneVanResponse = response.body();
                            if (presenter != null) presenter.showSuccess(dorneVanResponse != null ? dorneVanResponse.getMessage() : null);
                        } else {
                            // Every non-2xx status is reported with this fixed text, not the
                            // server's message.
                            if (presenter != null) presenter.showError("Duplicate record found");
                        }
                    }

                    @Override
                    public void onFailure(Call<RunnerDorneVanResponse> call, Throwable t) {
                        // Transport or parse failures report the no-data resource string, or null
                        // when there is no Context.
                        if (presenter != null) {
                            Resources resources = context != null ? context.getResources() : null;
                            presenter.showError(resources != null ?
                                    resources.getString(ResStrings.error_no_data_available) : null);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void verifyRecaptcha(RecaptchaRequest requestBody) {
        if (NetworkUtils.isConnected(context)) {
            String url = AppConfig.BASE_URL_RUNNER_WALL;
            if (url == null) throw new IllegalStateException("BASE_URL_RUNNER_WALL");

            final Retrofit retrofit = RetrofitClient.buildRetrofit(url);
            Call<RunnerDorneVanResponse> dorneVanCall = retrofit.create(RunnerDorneVanApi.class)
                    .verifyRecaptcha(requestBody);

            if (dorneVanCall != null) {
                dorneVanCall.enqueue(new Callback<RunnerDorneVanResponse>() {
                    @Override
                    public void onResponse(Call<RunnerDorneVanResponse> call, Response<RunnerDorneVanResponse> response) {
                        // Here a 2xx is not enough: the body's status flag picks showMessage for
                        // true or showFailure for false, both with the server message.
                        if (response.isSuccessful()) {
                            RunnerDorneVanResponse dorneVanResponse = response.body();
                            // A 2xx response with no body reports nothing.
                            if (dorneVanResponse != null) {
                                if (dorneVanResponse.getStatus()) {
                                    if (presenter != null) presenter.showMessage(dorneVanResponse.getMessage());
                                } else if (presenter != null) presenter.showFailure(dorneVanResponse.getMessage());
                            }
                        } else {
                            // The HTTP reason phrase is passed on as the failure text.
                            if (presenter != null) presenter.showFailure(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<RunnerDorneVanResponse> call, Throwable t) {
                        if (presenter != null) {
                            Resources resources = context != null ? context.getResources() : null;
                            presenter.showFailure(resources != null ?
                                    resources.getString(ResStrings.error_no_data_available) : null);
                        }
                    }
                });
            }
        }
    }
}
