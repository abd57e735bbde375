/*
 * Sits between the loader and the screen: it creates a remote loader bound to itself, forwards
 * load requests to it, and turns the results it receives back into screen calls. A non-empty
 * template or sticker list is shown. A null response, a null or empty list, or a null error text
 * all become the no-data resource string. Template problems reach the screen through showError,
 * while sticker problems go through showMessage. Every screen access goes through requireScreen,
 * so a null screen raises NullPointerException.
 */
package app.daldetia.presenter;

import app.marathon.settings.ResStrings;
import app.daldetia.data.DaldeTiaLoader;
import app.daldetia.data.DaldeTiaRemoteLoader;
import app.tellatra.view.TellaTraView;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse;
import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse;
import com.tcs.marathonproduct.cheercardsnative.beans.StickerList;
import com.tcs.marathonproduct.cheercardsnative.beans.TemplateList;

import java.util.ArrayList;

public final class DaldeTiaPresenter implements DaldeTiaView {
  public final TellaTraView screen;
  public DaldeTiaLoader loader;

  public DaldeTiaPresenter(TellaTraView screen) {
    this.screen = screen;
    // The loader's constructor calls getContext on this presenter, so constructing with a null
    // screen throws from requireScreen at this point.
    loader = new DaldeTiaRemoteLoader(this);
  }

  public final TellaTraView requireScreen() throws NullPointerException {
    if (screen == null) throw new NullPointerException("View unavailable");
    return screen;
  }

  @Override
  public Context getContext() {
    return requireScreen().getViewContext();
  }

  /**
   * Toggle events are ignored and not forwarded to the loader, so the loader's view reference
   * stays set.
   */
  @Override
  public void onToggled(boolean enabled) {

  }

  @Override
  public void loadTemplates() {
    // The loader is a public mutable field; when it is null the request is skipped and the screen
    // gets no update.
    if (loader != null) loader.loadTemplates();
  }

  @Override
  public void loadStickers() {
    if (loader != null) loader.loadStickers();
  }

  @Override
  public void showTemplates(DaldeTiaTemplateResponse response) {
    if (response != null) {
      final ArrayList<TemplateList> list = response.getTemplateList();
      if (list != null) {
        if (!list.isEmpty()) {
          requireScreen().showTemplates(list);
          return;
        } else {
          final Context context = getContext();
          final Resources resources = context != null ? context.getResources() : null;
          requireScreen()
                  .showError(resources != null
                          ? resources.getString(ResStrings.error_no_data_available)
                          : null);
          return;
        }
      }
    }
    final Context context = getContext();
    final Resources resources = context != null ? context.getResources() : null;
    requireScreen()
            .showError(resources != null
                    ? resources.getString(ResStrings.error_no_data_available)
                    : null);
  }

  @Override
  public void showStickers(DaldeTiaStickersResponse response) {
    if (response != null) {
      final ArrayList<StickerList> list = response.getStickerList();
      if (list != null) {
        if (!list.isEmpty()) {
          requireScreen().showStickers(list);
          return;
        } else {
          final Context context = getContext();
          final Resources resources = context != null ? context.getResources() : null;
          requireScreen()
                  .showMessage(resources != null
                          ? resources.getString(ResStrings.error_no_data_available)
                          : null);
          return;
        }
      }
    }
    final Context context = getContext();
    final Resources resources = context != null ? context.getResources() : null;
    requireScreen()
            .showMessage(resources != null
                    ? resources.getString(ResStrings.error_no_data_available)
                    : null);
  }

  @Override
  public void showTemplatesError(String error) {
    // A null error, such as a null status message or a missing context in the loader, falls back
    // to the no-data text; null reaches the screen only when resources are unavailable.
    if (error != null) requireScreen().showError(error);
    else {
      final Context context = getContext();
      final Resources resources = context != null ? context.getResources() : null;
      requireScreen().showError(resources != null
              ? resources.getString(ResStrings.error_no_data_available)
              : null);
    }
  }

  @Override
  public void showStickersError(String error) {
    if (error != null) requireScreen().showMessage(error);
    else {
      final Context context = getContext();
      final Resources resources = context != null ? context.getResources() : null;
      requireScreen().showMessage(resources != null
              ? resources.getString(ResStrings.error_no_data_available)
              : null);
    }
  }
}
