/*
 * Contract between the loader and the presenter: load requests go in, and parsed responses or
 * error strings come back through one show pair per content type.
 */
package app.daldetia.presenter;

import app.common.config.ContextToggleView;

import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse;
import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse;

public interface DaldeTiaView extends ContextToggleView {
  void loadTemplates();

  void loadStickers();

  void showTemplates(DaldeTiaTemplateResponse response);

  void showStickers(DaldeTiaStickersResponse response);

  void showTemplatesError(String error);

  void showStickersError(String error);
}
