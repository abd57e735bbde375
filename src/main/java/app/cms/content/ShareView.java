package app.cms.content;

/**
 * Callbacks made by ShareActionPresenter.send, between showLoading and hideLoading.
 */
public interface ShareView {
  void showMessage(String message);

  void showLoading();

  void hideLoading();

  void showFallback(String newVersionKey, String keyName);

  void onInstalled();
}
