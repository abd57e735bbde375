/*
 * Callbacks the share presenter drives: loading state, page load and install outcome.
 */
package app.cms.content;

public interface ShareView {
  void loadPage(String url);

  void showLoading();

  void hideLoading();

  void showFallback(String newVersionKey, String keyName);

  void onInstalled();
}
