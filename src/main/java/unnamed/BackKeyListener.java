/*
 * Steps the content screen's WebView back through its history when the back key is pressed,
 * instead of letting the key fall through. Each branch reads the webView, errorLayout and mContext
 * fields from target at key time, so the fragment must have set them before a back press arrives.
 * A null field throws NullPointerException through Intrinsics.throwNpe. Once the WebView can go
 * back, both modes set its cache mode, call target.goBack and consume the key. Mode 1 also shows a
 * toast when the error panel is hidden.
 */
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

import kotlin.jvm.internal.Intrinsics;

/**
 * mode chooses how the back key is handled for the CmsContentFragment held in target. Any other
 * mode throws NullPointerException for every key, because the switch runs before keyCode is
 * checked.
 */
public final class BackKeyListener implements View.OnKeyListener {
    /**
     * Fields are read afresh on every key event, so a WebView the fragment replaces later is the
     * one acted on.
     */
    public final CmsContentFragment target;
    public final int mode;

    public BackKeyListener(int mode, CmsContentFragment target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch(this.mode) {
            case 1:
                // Other keys, and a WebView with no back history, reach the final return false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    WebView webView = this.target.webView;
                    // A missing WebView fails here, before any history check, rather than letting
                    // the key pass through.
                    if (webView == null) {
                        Intrinsics.throwNpe();
                    }

                    // Without back history, nothing on screen changes and the method returns
                    // false.
                    if (webView.canGoBack()) {
                        if (this.target.errorLayout == null) {
                            Intrinsics.throwNpe();
                        }

                        // Mode 1 restores the WebView only while the error panel is showing.
                        // Otherwise it shows a toast, but it still goes back.
                        if (this.target.errorLayout.getVisibility() == View.VISIBLE) {
                            LinearLayout placeholder = this.target.errorLayout;
                            if (placeholder == null) {
                                Intrinsics.throwNpe();
                            }

                            placeholder.setVisibility(View.GONE);
                            WebView visibleWebView = this.target.webView;
                            if (visibleWebView == null) {
                                Intrinsics.throwNpe();
                            }

                            visibleWebView.setVisibility(View.VISIBLE);
                            WebView backWebView = this.target.webView;
                            if (backWebView == null) {
                                Intrinsics.throwNpe();
                            }

                            backWebView.canGoBack();
                            WebView cmsWebView = this.target.webView;
                            if (cmsWebView == null) {
                                Intrinsics.throwNpe();
                            }

                            WebSettings settings = cmsWebView.getSettings();
                            Intrinsics.checkExpressionValueIsNotNull(settings, "webViewCms!!.settings");
                            // Going back uses cached content when present, even if expired.
                            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            // The cache mode is set before this call, so the entry that goBack
                            // loads comes from cache where the cache has it.
                            this.target.goBack();
                        } else {
                            // A null context throws before the toast is shown, so the navigation
                            // below never runs in that case.
                            Context context = this.target.mContext;
                            if (context == null) {
                                Intrinsics.throwNpe();
                            }

                            Toast.makeText(context, context.getResources().getString(R.string.cms_not_visible), Toast.LENGTH_SHORT).show();
                            this.target.goBack();
                        }

                        // Returning true marks the key as handled, so no later listener or default
                        // back handling sees it.
                        return true;
                    }
                }
                break;
            // Same as mode 1 except that the error panel is hidden without checking its visibility
            // and no toast is shown.
            case 0:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    WebView webView = this.target.webView;
                    if (webView == null) {
                        Intrinsics.throwNpe();
                    }

                    if (webView.canGoBack()) {
                        LinearLayout placeholder = this.target.errorLayout;
                        if (placeholder == null) {
                            Intrinsics.throwNpe();
                        }

                        // In this mode the panel is hidden on every back press that has history,
                        // even when it was already gone.
                        placeholder.setVisibility(View.GONE);
                        webView = this.target.webView;
                        if (webView == null) {
                            Intrinsics.throwNpe();
                        }

                        webView.setVisibility(View.VISIBLE);
                        WebView backWebView = this.target.webView;
                        if (backWebView == null) {
                            Intrinsics.throwNpe();
                        }

                        backWebView.canGoBack();
                        WebView cmsWebView = this.target.webView;
                        if (cmsWebView == null) {
                            Intrinsics.throwNpe();
                        }

                        WebSettings settings = cmsWebView.getSettings();
                        Intrinsics.checkExpressionValueIsNotNull(settings, "webViewCms!!.settings");
                        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        // Navigation comes after the cache change, the same order as in mode 1.
                        this.target.goBack();
                        return true;
                    }
                }
                break;
            default:
                throw null;
        }

        // False reports the event as not handled, so Android's normal back behaviour still runs
        // for it.
        return false;
    }
}
