/*
 * Fragment that shows a remote document inside a WebView. It wraps the URL from the "URL_KEY"
 * argument in an iframe that points at the Google Docs viewer. A ViewFlipper switches between the
 * error layout at child 0 and the web view at child 1, and showError sets the message shown in the
 * error layout. The page is loaded once, in onCreateView, and only when the device is online and
 * the URL is not empty.
 */
package app.cms.pages;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import app.analytics.AppUtilsKt;
import app.analytics.ConnectivityChecker;

import com.tcs.nychalf2014.R;

public final class PdfViewerFragment extends Fragment {
    public Activity activity;
    public String url;
    public WebView webView;
    public TextView errorText;
    public ViewFlipper viewFlipper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept here because onCreateView reads its resources for the error
        // strings.
        this.activity = getActivity();
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();
            // url stays null when the fragment was given no arguments.
            this.url = arguments.getString("URL_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf, container, false);
        this.webView = (WebView) view.findViewById(R.id.webview_map);

        LinearLayout errorLayout = view.findViewById(R.id.ll_error_layout);
        this.errorText = (TextView) view.findViewById(R.id.tv_common_error_message);
        this.viewFlipper = (ViewFlipper) view.findViewById(R.id.viewflipper_pdf);

        if (ConnectivityChecker.isConnected(this.activity)) {
            // If this check fails, nothing is loaded and no error is shown, so the flipper keeps
            // its initial child.
            if (AppUtilsKt.isNotEmpty(this.url)) {

                // htmlEncode escapes quotes, ampersands and angle brackets, so a URL such as a&b
                // becomes a&amp;b and cannot close the single-quoted src attribute.
                try {
                    // the document is shown through the Google Docs viewer
                    String html = "<iframe src='http://docs.google.com/gview?embedded=true&url=" + TextUtils.htmlEncode(this.url) + "' width='100%' height='100%' style='border: none;'></iframe>";
                    WebView webViewMap = this.webView;

                    WebSettings webSettings = webViewMap.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webViewMap = this.webView;

                    webSettings = webViewMap.getSettings();
                    webSettings.setAllowFileAccess(true);
                    webViewMap = this.webView;

                    webViewMap.loadData(html, "text/html", "UTF-8");
                    webViewMap = this.webView;

                    webSettings = webViewMap.getSettings();
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setSupportZoom(true);
                    if (this.viewFlipper != null) {
                        this.viewFlipper.setDisplayedChild(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while configuring or loading the WebView switches to the error
                    // child with the no-data message.
                    showError(this.activity.getResources().getString(R.string.error_no_data_available));
                }
            }
        } else {
            showError(this.activity.getResources().getString(R.string.error_no_internet_connectivity));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void showError(String message) {
        if (viewFlipper != null) {
            viewFlipper.setDisplayedChild(0);
        }
        // A null message keeps the text that was shown before.
        if (errorText != null && message != null) {
            errorText.setText(message);
        }

    }
}
