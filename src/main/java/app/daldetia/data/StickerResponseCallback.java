/*
 * Receives the sticker request result. A successful HTTP response is saved as JSON under the
 * sticker cache key and then passed to the view; otherwise an error text goes to the view. The
 * loader's view is read when the callback runs, so a cleared view silently drops the result.
 */
package app.daldetia.data;

import app.daldetia.presenter.DaldeTiaView;
import app.settings2.SharedPrefsKt;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StickerResponseCallback implements Callback<com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse> {
    private final DaldeTiaRemoteLoader repository;

    public StickerResponseCallback(DaldeTiaRemoteLoader repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(Call<com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse> call, Throwable t) {
        DaldeTiaView view = repository.view;
        if (view != null) {
            Context context = repository.context;
            Resources resources;
            // Transport or conversion failures report the no-data text, not the no-connectivity
            // text the loader uses when offline.
            view.showStickersError((context == null || (resources = context.getResources()) == null) ? null : resources.getString(app.marathon.settings.ResStrings.error_no_data_available));
        }
    }

    @Override
    public void onResponse(Call<com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse> call, Response<com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse> response) {
        if (response.isSuccessful()) {
            com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse body = response.body();
            try {
                // Unlike templates, the body is cached whatever its content, and a failed write is
                // only logged so display still happens.
                SharedPrefsKt.putStoredValue(repository.context, "tellatra_stickers", new Gson().toJson(body));
            } catch (Exception e) {
                e.printStackTrace();
            }
            DaldeTiaView view = repository.view;
            if (view != null) {
                view.showStickers(body);
                return;
            }
            return;
        }
        DaldeTiaView view = repository.view;
        if (view != null) {
            // A non-2xx response passes the HTTP reason phrase; if that is null, the presenter
            // substitutes its default text.
            view.showStickersError(response.message());
        }
    }
}
