package unnamed;

import app.cms.content.CmsContentFragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tcs.nychalf2014.R;

import o.p.c.g_2;

/**
 * $mode chooses how the back key is handled for the CmsContentFragment held in $target. Any other
 * mode throws NullPointerException for every key, because the switch runs before keyCode is
 * checked.
 */
public final class BackKeyListener implements View.OnKeyListener {
    public final Object $target;
    public final int $mode;

    public BackKeyListener(int $mode, Object $target) {
        this.$mode = $mode;
        this.$target = $target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch(this.$mode) {
            case 1:
                // 4 is KeyEvent.KEYCODE_BACK. Other keys, and a WebView with no back history,
                // reach the final return false.
                if (keyCode == 4) {
                    WebView webView = ((CmsContentFragment)this.$target).webView;
                    if (webView == null) {
                        g_2.a();
                    }

                    if (webView.canGoBack()) {
                        if (((CmsContentFragment)this.$target).placeholderLayout == null) {
                            g_2.a();
                        }

                        // 0 is View.VISIBLE. Mode 1 restores the WebView only while the
                        // placeholder is showing. Otherwise it shows a toast, but it still
                        // reloads.
                        if (((CmsContentFragment)this.$target).placeholderLayout.getVisibility() == 0) {
                            LinearLayout placeholder = ((CmsContentFragment)this.$target).placeholderLayout;
                            if (placeholder == null) {
                                g_2.a();
                            }

                            placeholder.setVisibility(View.GONE);
                            WebView visibleWebView = ((CmsContentFragment)this.$target).webView;
                            if (visibleWebView == null) {
                                g_2.a();
                            }

                            visibleWebView.setVisibility(View.VISIBLE);
                            WebView backWebView = ((CmsContentFragment)this.$target).webView;
                            if (backWebView == null) {
                                g_2.a();
                            }

                            backWebView.canGoBack();
                            WebView cmsWebView = ((CmsContentFragment)this.$target).webView;
                            if (cmsWebView == null) {
                                g_2.a();
                            }

                            WebSettings settings = cmsWebView.getSettings();
                            g_2.a(settings, "webViewCms!!.settings");
                            // 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK, so the reload uses cached
                            // content when present, even if expired.
                            settings.setCacheMode(1);
                            CmsContentFragment.reloadPage((CmsContentFragment)this.$target);
                        } else {
                            Context context = ((CmsContentFragment)this.$target).context;
                            if (context == null) {
                                g_2.a();
                            }

                            Toast.makeText(context, context.getResources().getString(R.string.cms_not_visible), Toast.LENGTH_SHORT).show();
                            CmsContentFragment.reloadPage((CmsContentFragment)this.$target);
                        }

                        // Returning true consumes the key, so the event goes to no other handler.
                        return true;
                    }
                }
                break;
            // Same as mode 1 except that the placeholder is hidden without checking its visibility
            // and no toast is shown.
            case 0:
                if (keyCode == 4) {
                    WebView webView = ((CmsContentFragment)this.$target).webView;
                    if (webView == null) {
                        g_2.a();
                    }

                    if (webView.canGoBack()) {
                        LinearLayout placeholder = ((CmsContentFragment)this.$target).placeholderLayout;
                        if (placeholder == null) {
                            g_2.a();
                        }

                        placeholder.setVisibility(View.GONE);
                        webView = ((CmsContentFragment)this.$target).webView;
                        if (webView == null) {
                            g_2.a();
                        }

                        webView.setVisibility(View.VISIBLE);
                        WebView backWebView = ((CmsContentFragment)this.$target).webView;
                        if (backWebView == null) {
                            g_2.a();
                        }

                        backWebView.canGoBack();
                        WebView cmsWebView = ((CmsContentFragment)this.$target).webView;
                        if (cmsWebView == null) {
                            g_2.a();
                        }

                        WebSettings settings = cmsWebView.getSettings();
                        g_2.a(settings, "webViewCms!!.settings");
                        settings.setCacheMode(1);
                        CmsContentFragment.reloadPage((CmsContentFragment)this.$target);
                        return true;
                    }
                }
                break;
            default:
                throw null;
        }

        return false;
    }
}
