/*
 * Fetches race-day highlights by posting the marathon name and language to the RaceDayHighlights
 * endpoint at the common base URL. The reply goes to FenveVikPresenter: the data on success, an
 * error text otherwise. The presenter is the only route back to the UI. After onToggled(true)
 * clears it, every callback path finds it null and delivers nothing. The context used for error
 * strings is read from the presenter when the request starts, not when the reply arrives, so a
 * later onToggled leaves it in place.
 */
package app.highlight.model;

import android.content.Context;

import app.marathon.settings.ResStrings;
import app.network.interceptor.RetrofitClient;
import app.settings2.AppConfig;
import app.fenvevik.presenter.FenveVikPresenter;

import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightData;
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class HighlightModelImpl implements HighlightModel {

    /**
     * Set again on each requestHighlights. If the presenter returned no context at that moment,
     * every error path below passes null as the message.
     */
    public Context context;
    public FenveVikPresenter presenter;


    public HighlightModelImpl(FenveVikPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onToggled(boolean disposeAll) {
        // Nothing sets the presenter again, so true drops it for good and any reply still in
        // flight is ignored; false keeps it unchanged.
        this.presenter = disposeAll ? null : this.presenter;
    }

    @Override
    public void requestHighlights(String language, String marathonName) {
        context = presenter != null ? presenter.getContext() : null;

        // A fresh Retrofit instance and API proxy are built for every request.
        Retrofit fenveVikRetro = RetrofitClient.buildRetrofit(AppConfig.getCommonBaseUrl());
        HighlightApi highlightApi = fenveVikRetro.create(HighlightApi.class);

        // The request takes the marathon name first, then the language.
        RaceHighLightRequest dataRequest = new RaceHighLightRequest(marathonName, language);

        // The call runs asynchronously, so requestHighlights returns before any presenter method
        // is called.
        highlightApi.getHighlights(dataRequest).enqueue(new Callback<RaceHighLightData>() {
            @Override
            public void onResponse(Call<RaceHighLightData> call, Response<RaceHighLightData> response) {
                try {
                    if (response.isSuccessful()) {
                        RaceHighLightData highLightData = response.body();

                        // A successful HTTP reply with a null body makes no presenter call at all.
                        if (highLightData != null) {
                            // Code "0" is the only success; a missing status gives a null code and
                            // falls into the error branch.
                            String code = highLightData.getStatus() != null ? highLightData.getStatus().getCode() : null;

                            if ("0".equals(code)) {

                                // The field is read once into a local so the null check and the
                                // call use the same reference.
                                FenveVikPresenter fenveVikPresenter = presenter;
                                if (fenveVikPresenter != null) {
                                    fenveVikPresenter.handleRaceHighlights(highLightData);
                                }

                            } else {

                                // Show the server's message if there is one, else the generic error
                                Status status = highLightData.getStatus();
                                FenveVikPresenter fenveVikPresenter = presenter;
                                // For example, a status of code "2" with message "Closed" shows
                                // "Closed", while a null status shows the no-data text from
                                // resources.
                                if (status != null && fenveVikPresenter != null) {
                                    fenveVikPresenter.showError(status.getMessage());
                                } else {
                                    fenveVikPresenter = presenter;

                                    if (fenveVikPresenter != null) {
                                        // When the context or its resources are null, the
                                        // presenter still gets the call, with a null message.
                                        fenveVikPresenter.showError(context != null && context.getResources() != null ? context.getResources().getString(ResStrings.error_no_data_available) : null);
                                    }
                                }
                            }
                        }
                    } else {//If response is Unsuccessful
                        FenveVikPresenter fenveVikPresenter = presenter;
                        if (fenveVikPresenter != null) {
                            fenveVikPresenter.showError(context != null && context.getResources() != null ? context.getResources().getString(ResStrings.error_no_data_available) : null);
                        }
                    }

                } catch (Exception e) {
                    // Exceptions thrown while reading the reply or inside handleRaceHighlights or
                    // showError end up here and become the no-data text.
                    e.printStackTrace();
                    FenveVikPresenter fenveVikPresenter = presenter;
                    if (fenveVikPresenter != null) {
                        fenveVikPresenter.showError(context != null && context.getResources() != null ? context.getResources().getString(ResStrings.error_no_data_available) : null);
                    }
                }

            }

            @Override
            public void onFailure(Call<RaceHighLightData> call, Throwable t) {

                // Transport failures, such as no connection, a timeout or an unreadable reply, get
                // the same no-data text, and t is not passed on.
                FenveVikPresenter fenveVikPresenter = presenter;
                if (fenveVikPresenter != null) {
                    fenveVikPresenter.showError(context != null && context.getResources() != null ? context.getResources().getString(ResStrings.error_no_data_available) : null);
                }
            }
        });


    }

    /**
     * The relative path is resolved against AppConfig.getCommonBaseUrl().
     */
    public interface HighlightApi {
        @POST("RaceDayHighlights")
        Call<RaceHighLightData> getHighlights(@Body RaceHighLightRequest dataRequest);
    }
}
