/*
 * Loads template and sticker data for the view it was built with. When the network is up it sends
 * an asynchronous Retrofit request, and that request's callback caches the result and delivers it.
 * When offline it parses the last cached JSON string and delivers that, or an error text if
 * nothing is cached. The view field is read again each time a result is ready, so clearing it
 * stops delivery without cancelling requests in flight. The context is captured once at
 * construction and used for the network check, cache access and string resources.
 */
package app.daldetia.data;

import app.marathon.settings.ResStrings;
import app.daldetia.presenter.DaldeTiaView;
import app.network.interceptor.RetrofitClient;
import app.settings2.AppConfig;
import app.settings2.NetworkUtils;
import app.settings2.SharedPrefsKt;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse;
import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public final class DaldeTiaRemoteLoader implements DaldeTiaLoader {
  public final Context context;
  /**
   * Public because both callback classes read it when a result arrives; every reader checks it for
   * null before use.
   */
  public DaldeTiaView view;

  public DaldeTiaRemoteLoader(DaldeTiaView view) {
    this.view = view;
    // A null view gives a null context, and the offline error branches then pass null instead of a
    // resource string, which the presenter replaces with its default text.
    context = (view != null) ? view.getContext() : null;
  }

  @Override
  public void onToggled(boolean enabled) {
    // Only true clears the view; false leaves it unchanged, so nothing here ever restores a
    // cleared view.
    if (enabled) view = null;
  }

  @Override
  public void loadTemplates() {
    if (NetworkUtils.isNetworkAvailable(context)) {
      // A new Retrofit client is built on each call from the configured base URL, and the marathon
      // name fills the endpoint's path segment.
      RetrofitClient.buildRetrofit(AppConfig.getTellaTraBaseUrl())
              .create(DaldeTiaApi.class)
              .getTemplates(AppConfig.getMarathonName())
              .enqueue(new TemplateResponseCallback(DaldeTiaRemoteLoader.this));
    } else {
      // offline: fall back to the last cached response
      final String storedResponse =
              SharedPrefsKt.getLanguageString(context, "daldetia");
      // This is the key TemplateResponseCallback writes after a response whose status code is "0".
      if (storedResponse != null) {
        try {
          final DaldeTiaTemplateResponse response =
                  new Gson().fromJson(storedResponse, DaldeTiaTemplateResponse.class);
          DaldeTiaView view = DaldeTiaRemoteLoader.this.view;
          if (view != null) {
            view.showTemplates(response);
          }
        } catch (JsonSyntaxException e) {
          // Unparseable cached JSON is only logged, so in this case the view gets neither data nor
          // an error.
          e.printStackTrace();
        }
      } else { // no shared preferences value
        DaldeTiaView view = DaldeTiaRemoteLoader.this.view;
        if (view != null) {
          Resources resources;
          view.showTemplatesError(context != null && (resources = context.getResources()) != null
                  ? resources.getString(ResStrings.error_no_internet_connectivity)
                  : null);
        }
      }
    }
  }

  @Override
  public void loadStickers() {
    if (NetworkUtils.isNetworkAvailable(context)) {
      RetrofitClient.buildRetrofit(AppConfig.getTellaTraBaseUrl())
              .create(DaldeTiaApi.class)
              .getStickers(AppConfig.getMarathonName())
              .enqueue(new StickerResponseCallback(DaldeTiaRemoteLoader.this));
    } else {
      // offline: fall back to the last cached response
      final String storedResponse =
              SharedPrefsKt.getLanguageString(context, "tellatra_stickers");
      // This is the key StickerResponseCallback writes after any successful HTTP response.
      if (storedResponse != null) {
        try {
          final DaldeTiaStickersResponse response =
                  new Gson().fromJson(storedResponse, DaldeTiaStickersResponse.class);

          DaldeTiaView view = DaldeTiaRemoteLoader.this.view;
          if (view != null) view.showStickers(response);
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
        }
      } else { // no shared preferences value
        DaldeTiaView view = DaldeTiaRemoteLoader.this.view;
        if (view != null) {
          Resources resources;
          view.showStickersError(context != null && (resources = context.getResources()) != null
                  ? resources.getString(ResStrings.error_no_internet_connectivity)
                  : null);
        }
      }
    }
  }

  /**
   * Both endpoints take the marathon name as a path segment; for example, the name "city" requests
   * inspirebooth/getAllTemplates/city relative to the base URL.
   */
  public interface DaldeTiaApi {
    @GET("inspirebooth/getAllTemplates/{marathonName}")
    Call<DaldeTiaTemplateResponse> getTemplates(@Path("marathonName") String marathonName);

    @GET("inspirebooth/getAllStickers/{marathonName}")
    Call<DaldeTiaStickersResponse> getStickers(@Path("marathonName") String marathonName);
  }
}
