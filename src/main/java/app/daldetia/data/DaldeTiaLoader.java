package app.daldetia.data;

import app.common.config.ToggleListener;

/**
 * Data source driven by the presenter. Results come back through DaldeTiaView.
 */
public interface DaldeTiaLoader extends ToggleListener {
  void loadTemplates();

  void loadStickers();
}
