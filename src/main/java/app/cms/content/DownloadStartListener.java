package app.cms.content;

import android.webkit.DownloadListener;

import o.p.c.g_2;

public final class DownloadStartListener implements DownloadListener {
  public static final DownloadStartListener instance;

  static {
    DownloadStartListener downloaderStartListener = new DownloadStartListener();
    instance = downloaderStartListener;
  }

  /**
   * Downloads are ignored.
   */
  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    // No download begins here; url goes only to g_2.d, and the other arguments are unused.
    g_2.d(url, "s");
  }

  public DownloadStartListener() {
  }
}
