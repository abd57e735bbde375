package app.cms.content;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * The view may be null. onDestroy clears it, and after that send returns without effect.
 */
public final class ShareActionPresenter implements ShareListener {
  public final Context context;
  public ShareView view;

  @Override
  public void send(String message, String fallback, String key) {
    // Any exception, including a null key, is printed and swallowed, so a failure after
    // showLoading skips hideLoading.
    try {
      if (this.view == null) {
        return;
      }
      ShareView shareView = this.view;
      if (shareView != null) {
        shareView.showLoading();
        Context context = this.context;
        if (key == null) {
          Intrinsics.throwNpe();
          throw null;
        } else if (FeatureFlags.isFeatureEnabled(context, key)) {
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
            shareView3.showFallback(fallback, key);
          }
        }
        ShareView shareView4 = this.view;
        if (shareView4 == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        shareView4.showMessage(message);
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
    this.view = null;
  }

  public ShareActionPresenter(Activity activity, ShareView shareView) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    this.view = shareView;
    // The context is kept for the feature-flag lookup in send.
    this.context = activity;
  }
}
