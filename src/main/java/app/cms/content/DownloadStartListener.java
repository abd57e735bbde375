package app.cms.content;

import android.webkit.DownloadListener;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadStartListener implements DownloadListener {
  public static final DownloadStartListener instance;

  static {
    instance = new DownloadStartListener();
  }

  /**
   * Downloads are ignored.
   */
  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    // No download begins here; url goes only to the null check, and the other arguments are unused.
    Intrinsics.checkParameterIsNotNull(url, "s");
  }

  public DownloadStartListener() {
  }
}
