/*
 * Receives the template request result and turns it into one call on the loader's view: either the
 * templates, or an error text chosen by how far the response got. Success is judged at two levels:
 * first the HTTP status, then the status object inside the body. The loader's view is read when
 * the callback runs, so results that arrive after it is cleared are dropped.
 */
package app.daldetia.data;

import app.daldetia.presenter.DaldeTiaView;
import app.settings2.SharedPrefsKt;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.tcs.marathonproduct.common.beans.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the templates call. Only a body whose status code is "0" is cached under "daldetia" and
 * shown.
 */
public final class TemplateResponseCallback implements Callback<com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse> {
    private final DaldeTiaRemoteLoader repository;

    public TemplateResponseCallback(DaldeTiaRemoteLoader repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(Call<com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse> call, Throwable t) {
        DaldeTiaView view = repository.view;
        if (view != null) {
            Context context = repository.context;
            Resources resources;
            // A failure with a null context gives null, which the presenter also maps to the
            // no-data text.
            view.showTemplatesError((context == null || (resources = context.getResources()) == null) ? null : resources.getString(app.marathon.settings.ResStrings.error_no_data_available));
        }
    }

    @Override
    public void onResponse(Call<com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse> call, Response<com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse> response) {
        if (response.isSuccessful()) {
            com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse body = response.body();
            Status bodyStatus;
            // Guards against a null body, status or code before the comparison below; any of these
            // skips ahead to the error handling.
            if (!(((body == null || (bodyStatus = body.getStatus()) == null) ? null : bodyStatus.getCode()) == null)) {
                Status status = body.getStatus();
                if ("0".equals(status != null ? status.getCode() : null)) {
                    try {
                        // Caching happens before display so that an offline loadTemplates can
                        // replay it; a failed write is only logged.
                        SharedPrefsKt.putStoredValue(repository.context, "daldetia", new Gson().toJson(body));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DaldeTiaView view = repository.view;
                    if (view != null) {
                        view.showTemplates(body);
                        return;
                    }
                    return;
                }
            }
            // Reached for a non-"0" code or a null code; for example, code "1" with message
            // "Closed" shows "Closed", and a null message is passed on as null.
            if (body != null) {
                Status status = body.getStatus();
                if (status != null) {
                    DaldeTiaView view = repository.view;
                    if (view != null) {
                        view.showTemplatesError(status.getMessage());
                        return;
                    }
                }
            }
            // Reached when the body or its status is null.
            DaldeTiaView view = repository.view;
            if (view != null) {
                Context context = repository.context;
                Resources resources;
                view.showTemplatesError((context == null || (resources = context.getResources()) == null) ? null : resources.getString(app.marathon.settings.ResStrings.error_no_data_available));
            }
        } else {
            DaldeTiaView view = repository.view;
            if (view != null) {
                view.showTemplatesError(response.message());
            }
        }
    }
}
