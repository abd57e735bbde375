/*
 * Presenter that holds a nullable share view. On send it shows loading, then calls either the
 * installed or the fallback callback depending on a stored feature flag, then loads the page and
 * hides loading. onDestroy drops the view, so any later send does nothing.
 */
package app.cms.content;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ShareActionPresenter implements ShareListener {
  public final Context context;
  /**
   * Null after onDestroy; every use checks it again.
   */
  public ShareView view;

  @Override
  public void send(String url, String newVersionKey, String keyName) {
    // Any exception, including a null key name, is printed and swallowed, so a failure after
    // showLoading skips hideLoading.
    try {
      // Returns before showLoading when the view is gone, so no loading state is left behind.
      if (this.view == null) {
        return;
      }
      ShareView shareView = this.view;
      if (shareView != null) {
        shareView.showLoading();
        Context context = this.context;
        if (keyName == null) {
          Intrinsics.throwNpe();
          throw null;
        } else if (FeatureFlags.isFeatureEnabled(context, keyName)) {
          ShareView shareView2 = this.view;
          if (shareView2 == null) {
            Intrinsics.throwNpe();
            throw null;
          } else {
            shareView2.onInstalled();
          }
        } else {
          ShareView shareView3 = this.view;
          if (shareView3 == null) {
            Intrinsics.throwNpe();
            throw null;
          } else {
            shareView3.showFallback(newVersionKey, keyName);
          }
        }
        ShareView shareView4 = this.view;
        if (shareView4 == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        // The page loads on both branches, after the installed or fallback callback has run.
        shareView4.loadPage(url);
        ShareView shareView5 = this.view;
        if (shareView5 != null) {
          shareView5.hideLoading();
        } else {
          Intrinsics.throwNpe();
          throw null;
        }
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    // After this, send returns at its first check.
    this.view = null;
  }

  public ShareActionPresenter(Activity activity, ShareView shareView) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    this.view = shareView;
    this.context = activity;
  }
}
