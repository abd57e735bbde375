/*
 * Shows remotely hosted content pages in a WebView and turns special links inside them into native
 * actions such as email, dialing, sharing, rating and feedback. CmsContentBuilder packs the URL
 * and two version keys into the arguments. onCreate records the new version, and onCreateView
 * configures the WebView and hands the URL to a ShareActionPresenter through loader. The presenter
 * then drives the ShareView overrides (showLoading, loadPage, onInstalled, showFallback), which
 * change the cache mode and what is shown. The inner WebViewClient classes share state with the
 * fragment: they toggle progressLayout and call showError, which swaps the WebView for the error
 * panel.
 */
package app.cms.content

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.analytics.ButtonEvent
import app.analytics.PreferenceStore
import app.analytics.toNewLabel
import app.settings2.PrefValuesKt.isNotEmpty
import com.tcs.nychalf2014.R
import unnamed.BackKeyListener

/**
 * Implements ShareView so the presenter created in onCreateView can control loading, page loads
 * and cache mode. The view fields are nullable and are only assigned in onCreateView, so every
 * method that dereferences them with !! requires that onCreateView has already run.
 */
class CmsContentFragment : Fragment(), ShareView {
    @JvmField
    var webView: WebView? = null
    /**
     * Shown by onPageStarted and showLoading, and hidden by onPageFinished and hideLoading.
     */
    var progressLayout: RelativeLayout? = null
    /**
     * Created in onCreateView and released in onDetach. It is the only link from this fragment to
     * the loading logic.
     */
    var loader: ShareListener? = null
    var errorText: TextView? = null
    @JvmField
    var errorLayout: LinearLayout? = null
    @JvmField
    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        mContext = activity
        // Both getters read the fragment arguments. They return "" when there are no arguments and
        // null when the key is missing, so the write below only happens if both keys are present.
        val keyName = keyName
        val newVerKey = newVersionKey
        if (keyName != null && newVerKey != null && activity != null) {
            try {
                // Records the version under keyName + "New". With the builder defaults ("0", "0")
                // the key is "0New" and the value is "0". showFallback later reads this entry.
                PreferenceStore.putString(activity, keyName + "New", newVerKey)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /** Disables the cache and stores the new version of the given key as its old version.  */
    override fun showFallback(newVersionKey: String?, keyName: String?) {
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // keyName must be non-null. The !! is outside the try, and that try only catches
        // NumberFormatException, so a null keyName would propagate to the caller.
        val key = keyName!!
        try {
            var version: Int? = null
            // Copies the "New" entry to the "Old" entry. For example, if "0New" holds "3", then
            // "0Old" becomes "3". A non-numeric stored value throws here, so the "Old" entry is
            // left unchanged. If mContext is null, both steps are skipped.
            mContext?.let { version = PreferenceStore.getString(it, key + "New").toInt() }
            mContext?.let { PreferenceStore.putString(it, key + "Old", version.toString()) }
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
        }
    }

    /**
     * Requires the views from onCreateView. A null message keeps whatever text the error panel
     * already shows, while the panel still replaces the page.
     */
    fun showError(message: String?) {
        webView!!.visibility = View.GONE
        errorLayout!!.visibility = View.VISIBLE
        if (message != null) errorText!!.text = message
    }

    override fun showLoading() {
        if (progressLayout != null) progressLayout!!.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        if (progressLayout != null) progressLayout!!.visibility = View.GONE
    }

    override fun onInstalled() {
        // Switches to cache-only loading, so later loads are served without going to the network.
        webView?.settings?.cacheMode = WebSettings.LOAD_CACHE_ONLY
    }

    override fun loadPage(url: String?) {
        try {
            if (url != null) {
                // Any URL containing ".pdf" anywhere, not only as a suffix, goes to the embedded
                // viewer instead of a direct load. A null URL shows a toast, and that toast
                // requires mContext to be set.
                if (url.contains(".pdf")) loadPdfViewer(url) else webView?.loadUrl(url)
            } else Toast.makeText(mContext, mContext!!.resources.getString(R.string.cms_url_not_found), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the layout and binds the four views that the rest of the class dereferences
        // with !!.
        val rootView = inflater.inflate(R.layout.fragment_cms, container, false)
        progressLayout = rootView.findViewById<View>(R.id.rl_prog) as RelativeLayout
        webView = rootView.findViewById<View>(R.id.webview_cms) as WebView
        errorText = rootView.findViewById<View>(R.id.tv_error_msg) as TextView
        errorLayout = rootView.findViewById<View>(R.id.ll_error_pack) as LinearLayout

        try {
            webView!!.webViewClient = SslWebViewClient()

            val myWebViewClient = CmsWebViewClient()
            // A WebView holds a single client, so this assignment replaces the one set just above.
            // CmsWebViewClient therefore receives all navigation, page and error callbacks.
            webView!!.webViewClient = myWebViewClient
            webView!!.settings.builtInZoomControls = false
            webView!!.settings.setSupportZoom(false)
            webView!!.settings.useWideViewPort = true
            webView!!.isVerticalScrollBarEnabled = false
            webView!!.isHorizontalScrollBarEnabled = false
            webView!!.settings.javaScriptEnabled = true
            webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            webView!!.settings.setAppCacheEnabled(true)
            webView!!.settings.databaseEnabled = true
            webView!!.settings.domStorageEnabled = true
            webView!!.settings.loadsImagesAutomatically = true
            webView!!.settings.loadWithOverviewMode = true
            webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
            webView!!.settings.setGeolocationEnabled(false)
            webView!!.settings.displayZoomControls = false
            webView!!.settings.allowFileAccess = true
            webView!!.setOnLongClickListener(ConsumeLongClickListener.instance)
            webView!!.isLongClickable = false
            webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webView!!.settings.setAppCachePath(if (activity != null) activity!!.applicationContext.cacheDir.absolutePath else null)
            // This is the starting cache mode. onInstalled, showFallback and onReceivedError
            // change it later depending on what the presenter reports.
            webView!!.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            webView!!.setBackgroundColor(Color.TRANSPARENT)
            webView!!.pageUp(true)
            webView!!.isFocusable = true
            webView!!.isFocusableInTouchMode = true
            webView!!.setTouchDelegate(null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The same listener type is attached to both the WebView and the error panel, with mode 0
        // and 1 respectively, so back-key handling is available in either state.
        webView!!.setOnKeyListener(BackKeyListener(0, this))
        webView!!.setDownloadListener(DownloadStartListener.instance)
        errorLayout!!.setOnKeyListener(BackKeyListener(1, this))
        // activity!! requires the fragment to be attached when the view is created. The presenter
        // receives this fragment as its ShareView.
        loader = ShareActionPresenter(activity!!, this)
        var url: String? = ""
        try {
            // Falls back to "" when there are no arguments. If the key is absent the result is
            // null, and the presenter then receives null.
            url = if (arguments == null) "" else arguments!!.getString("LoadingURL")
        } catch (e: Exception) {
            e.printStackTrace()
            if (activity != null) activity!!.finish()
        }

        // Starts the load flow. The version keys come from the argument getters, not from the
        // values stored in onCreate.
        loader!!.send(url, newVersionKey, keyName)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the presenter when the fragment leaves its activity, not when the view is
        // destroyed.
        if (loader != null) loader!!.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Reports every menu item as handled, so no other handler sees any selection.
        return true
    }

    inner class SslWebViewClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The load is always cancelled before any message is chosen, so a certificate problem
            // never lets the page continue.
            handler.cancel()
            try {
                var message = getString(R.string.cms_ssl_certificate_error)
                // Only the four listed primary errors get specific text. Any other error keeps the
                // generic certificate message set just above.
                when (error.primaryError) {
                    SslError.SSL_NOTYETVALID -> message = getString(R.string.cms_cert_not_valid)
                    SslError.SSL_EXPIRED -> message = getString(R.string.cms_cert_expired)
                    SslError.SSL_IDMISMATCH -> message = getString(R.string.cms_cert_mismatch)
                    SslError.SSL_UNTRUSTED -> message = getString(R.string.cms_cert_not_trusted)
                }
                showError(message)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private inner class SslDialogListener internal constructor(private val mode: Int, private val handler: SslErrorHandler) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                when (mode) {
                    // Mode 0 proceeds past the error, mode 1 cancels it, and any other mode does
                    // nothing.
                    0 -> handler.proceed()
                    1 -> handler.cancel()
                }
            }
        }
    }

    inner class CmsWebViewClient : WebViewClient() {
        /**
         * Set by onReceivedError and read by onPageFinished, so a page that failed is not made
         * visible. onPageStarted and onPageFinished both reset it.
         */
        var hasError = false

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            try {
                if (url.contains("mailto")) {
                    AnalyticsTracker.logCmsScreenView(mContext as Activity, ButtonEvent.Android_About_email)
                    val urlParts = url.split(":").toTypedArray()
                    val mailTarget = urlParts[urlParts.size - 1]
                    if (isNetworkAvailable(mContext))
                        mContext?.let { sendEmail(it, mailTarget) }
                    else Toast.makeText(mContext, this@CmsContentFragment.getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show()
                } else {
                    val isConnected = isNetworkAvailable(mContext)
                    if (isConnected) {
                        if (url.contains(".pdf")) loadPdfViewer(url)
                        else if (url.contains("Motivational")) webView!!.loadUrl(url)
                        else if (url.contains("feedback")) sendFeedback()
                        else if (url.contains("rate")) rateApp()
                        else if (url.contains("share")) shareApp()
                        else if (url.contains("Telephone@")) {
                            val isConnected = isNetworkAvailable(context)
                            if (isConnected) AnalyticsTracker.logCmsScreenView(mContext as Activity, ButtonEvent.Android_About_Contact_Number)
                            // The number is taken from after the last "@". For example,
                            // "Telephone@5551234" gives "5551234", which is opened in the dialer
                            // rather than called directly.
                            val phoneParts = url.split("@")
                            val lastIndex = phoneParts.size - 1
                            val number = phoneParts[lastIndex]
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                            mContext?.startActivity(intent)
                        } else if (url.contains("facebook")) {
                            context?.let { c ->
                                c.packageManager?.let {
                                    // Runs only when both a context and its package manager are
                                    // available. Otherwise the link is silently ignored and the
                                    // method still returns true.
                                    startActivity(buildFacebookIntent(it, url))
                                }
                            }
                        } else if (url.contains("node")) webView!!.loadUrl(url)
                        else {
                            // This is the only case-insensitive match in the routing. It adds an
                            // analytics event and then falls through to the same external view
                            // intent used for every other unmatched URL.
                            if (url.contains("donate", true)) {
                                val isConnected = isNetworkAvailable(context)
                                if (isConnected) AnalyticsTracker.logCmsScreenView(mContext as Activity, ButtonEvent.Android_DonateButton)
                            }
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            // Any URL that matched none of the keywords opens in an external
                            // activity that can view it. If no such activity exists, the exception
                            // leads to returning false.
                            mContext!!.startActivity(intent)
                        }
                    } else Toast.makeText(mContext, this@CmsContentFragment.getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            try {
                // A page is only revealed when no error was recorded during this load. The flag is
                // then cleared so the next load starts fresh.
                if (!hasError) {
                    view.visibility = View.VISIBLE
                }
                hasError = false
                progressLayout!!.visibility = View.GONE
                // When attached and offline, the not-found check is skipped. That check compares
                // the page title against resource strings, so it only applies to a page that
                // actually loaded.
                if (activity != null && !isNetworkAvailable(mContext)) return
                if (isNotFoundPage(view)) {
                    showError(this@CmsContentFragment.getString(R.string.error_no_data_available))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            hasError = false
            // Shows the spinner for every navigation, including retries started from
            // onReceivedError.
            progressLayout!!.visibility = View.VISIBLE
        }

        @SuppressWarnings("Deprecation")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            try {
                hasError = true
                webView!!.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                if (errorCode == WebViewClient.ERROR_UNKNOWN || description.contains(mContext!!.resources.getString(R.string.cms_cache_missing), true)) {
                    if (isNetworkAvailable(mContext)) {
                        // The description is compared case-insensitively with localized resource
                        // strings, so this detection depends on the text the WebView reports.
                        if (description.contains(mContext!!.resources.getString(R.string.cms_could_not_connect_to_server), true)) {
                            showError(this@CmsContentFragment.getString(R.string.error_no_internet_connectivity))
                        }
                        webView!!.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                        view.visibility = View.GONE
                        loadPage(failingUrl)
                    } else
                        showWebError(errorCode)
                } else
                    showWebError(errorCode)

                // This last step runs for every error, after the branches above. The panel ends up
                // showing either the connectivity message or the mapped code message, whatever the
                // earlier branch did.
                if (!isNetworkAvailable(mContext)) {
                    showError(this@CmsContentFragment.getString(R.string.error_no_internet_connectivity))
                } else showWebError(errorCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // This client has no per-error mapping. Every certificate error cancels the load and
            // shows one generic message.
            handler.cancel()
            try {
                showError(this@CmsContentFragment.getString(R.string.cms_notification_error_ssl_cert_invalid))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * The handler is stored as Any and cast when clicked. Mode 0 proceeds, mode 1 cancels, and
         * any other mode throws.
         */
        internal inner class SslPromptListener(private val mode: Int, private val handler: Any) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                when (mode) {
                    0 -> (handler as SslErrorHandler).proceed()
                    1 -> (handler as SslErrorHandler).cancel()
                    else -> throw NullPointerException()
                }
            }
        }
    }

    fun loadPdfViewer(url: String) {
        // Wraps the document URL in an iframe pointing at a remote document viewer. The URL is
        // inserted as-is, so characters such as a quote end up inside the attribute text.
        val data = "<iframe src='http://docs.google.com/gview?embedded=true&url=" + url + "' width='100%' height='100%' style='border: none;'></iframe>"
        // Enables zoom for document viewing. Only onCreateView turns zoom off again, so zoom stays
        // enabled for later pages.
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.setSupportZoom(true)
        // Loads the markup as inline data, so the WebView's current URL becomes the data content
        // instead of the document URL.
        webView!!.loadData(data, "text/html", "UTF-8")
    }

    /**
     * If the package named below is installed and enabled, the link is wrapped in that app's URI
     * scheme so it opens there. If the package is absent (NameNotFoundException) or disabled, the
     * plain web URL is used.
     */
    fun buildFacebookIntent(pm: PackageManager, url: String): Intent {
        var uri = Uri.parse(url)
        try {
            val applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0)
            if (applicationInfo.enabled) uri = Uri.parse("fb://facewebmodal/f?href=" + url)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        return Intent(Intent.ACTION_VIEW, uri)
    }

    /** Returns whether the given context has a connected network.  */
    private fun isNetworkAvailable(context: Context?): Boolean {
        // Both a null context and any failure while querying connectivity count as offline, so
        // callers only get true for an actively connected network.
        if (context == null) return false
        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnected
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    /**
     * Error codes not listed leave message null, and the method then returns without touching the
     * UI. Whatever panel state existed before stays as it was.
     */
    private fun showWebError(errorCode: Int) {
        var message: String? = null
        try {
            if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                when (errorCode) {
                    WebViewClient.ERROR_UNSUPPORTED_SCHEME -> message = getString(R.string.cms_unsupported_uri)
                    WebViewClient.ERROR_BAD_URL -> message = getString(R.string.cms_check_entered_url)
                    WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> message = getString(R.string.cms_failed_ssl_handshake)
                    WebViewClient.ERROR_TOO_MANY_REQUESTS -> message = getString(R.string.cms_too_many_requests)
                    WebViewClient.ERROR_FILE_NOT_FOUND -> message = getString(R.string.cms_file_not_found)
                    WebViewClient.ERROR_FILE -> message = getString(R.string.cms_generic_file_error)
                    WebViewClient.ERROR_TIMEOUT -> message = getString(R.string.cms_server_busy)
                    WebViewClient.ERROR_IO -> message = getString(R.string.cms_server_failed)
                    WebViewClient.ERROR_CONNECT -> message = getString(R.string.cms_connection_failed)
                    WebViewClient.ERROR_REDIRECT_LOOP -> message = getString(R.string.cms_too_many_redirects)
                    WebViewClient.ERROR_HOST_LOOKUP -> message = getString(R.string.cms_proxy_failed)
                    WebViewClient.ERROR_AUTHENTICATION -> message = getString(R.string.cms_user_auth_failed)
                    WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> message = getString(R.string.cms_unsupported_authentication)
                }

                if (message == null) {
                    return
                }

                showError(message)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Treats a page as missing when its title contains either of two resource strings. A null
     * view, null title, missing context or an exception all give false.
     */
    private fun isNotFoundPage(webView: WebView?): Boolean {
        if (webView == null) return false
        try {
            if (webView.title != null && mContext != null) {
                return webView.title.contains(mContext!!.resources.getString(R.string.cms_not_found)) ||
                        webView.title.contains(mContext!!.getString(R.string.cms_not_found_code))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
        return false
    }

    fun sendFeedback() {
        try {
            val isConnected = isNetworkAvailable(context)
            if (isConnected) AnalyticsTracker.logCmsScreenView(mContext as Activity, ButtonEvent.Android_About_FeedBackButton)
            val emailID: String?
            emailID = if (context?.let { PreferenceStore.getDecryptedString(it, toNewLabel("feedback_emailId")) } != null)
                context?.let { PreferenceStore.getDecryptedString(it, toNewLabel("feedback_emailId")) }
            else
                "feedback@app.example"

            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailID))
            intent.putExtra(Intent.EXTRA_SUBJECT, context?.resources?.getString(R.string.feedback_sendText))
            intent.type = "text/plain"
            // The intent is restricted to a single mail package. If that package is not installed,
            // startActivity throws, the exception is caught here, and nothing is shown to the
            // user.
            intent.setPackage("com.google.android.gm")
            startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun goBack() {
        try {
            // Steps back in the WebView's own history. This is separate from the fragment back
            // stack.
            webView?.goBack()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun rateApp() {
        // Analytics runs in its own try block, so a failure to log, for example when mContext is
        // not an Activity, does not stop the store link from opening.
        try {
            val isConnected = isNetworkAvailable(context)
            if (isConnected) AnalyticsTracker.logCmsScreenView(mContext as Activity, ButtonEvent.Android_About_RateAndReviewButton)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            if (isNetworkAvailable(getContext())) {
                val link: String?
                link = if (context?.let { PreferenceStore.getDecryptedString(it, toNewLabel("android_playstore_url")) } != null)
                    context?.let { PreferenceStore.getDecryptedString(it, toNewLabel("android_playstore_url")) }
                else
                    ""
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } else {
                Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_LONG).show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun shareApp() {
        try {
            val isConnected = isNetworkAvailable(context)
            if (isConnected) AnalyticsTracker.logCmsScreenView(mContext as Activity, ButtonEvent.Android_About_ShareButton)
            val combinedString: String?
            combinedString = if (isNotEmpty(context?.let { PreferenceStore.getDecryptedString(it, toNewLabel("combined_storeURL")) }))
                context?.let { PreferenceStore.getDecryptedString(it, toNewLabel("combined_storeURL")) }
            else
                ""
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            val shareText = "${context!!.resources.getString(R.string.share_text)} $combinedString"
            val shareSubject = context!!.resources.getString(R.string.share_subject)
            share.putExtra(Intent.EXTRA_TEXT, shareText)
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            // Always shows a chooser, even if only one app can share, and uses a localized title.
            startActivity(Intent.createChooser(share, context!!.resources.getString(R.string.choose_one)))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Finds mail apps in two steps. It first queries activities that can handle the mail-to URI
     * built from a resource prefix plus the address. If none match, it queries for multi-send with
     * the message/rfc822 type. It then picks an app or shows a dialog for choosing one.
     */
    fun sendEmail(context: Context, mailToAddress: String) {
        try {
            var resInfoList: List<ResolveInfo>? = null
            val packageManager = context.packageManager
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse(resources.getString(R.string.common_mail_to) + mailToAddress)
            resInfoList = packageManager.queryIntentActivities(emailIntent, 0)

            if ((resInfoList == null || resInfoList.isEmpty())) {
                val mailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                mailIntent.type = "message/rfc822"
                resInfoList = packageManager.queryIntentActivities(mailIntent, 0)
            }

            if (resInfoList != null) {
                var resolveInfo: ResolveInfo? = null
                // A single match is used directly. With several matches, the last one flagged as
                // default wins.
                if (resInfoList.size == 1) resolveInfo = resInfoList[0]
                else {
                    for (ri in resInfoList) {
                        if (ri.isDefault) resolveInfo = ri
                    }
                }
                if (resolveInfo != null) startEmailApp(context, resolveInfo, mailToAddress)
                else {
                    // With no default among several apps, the user picks from their labels. The
                    // dialog index maps back into the same list, so the list order must not
                    // change.
                    val mailApps = arrayOfNulls<String>(resInfoList.size)
                    for (i in resInfoList.indices) {
                        val ri = resInfoList[i]
                        mailApps[i] = ri.activityInfo.applicationInfo.loadLabel(packageManager).toString()
                    }
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle("")
                    builder.setItems(mailApps, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            // resInfoList is a captured var. The dialog uses whatever list the
                            // method last assigned to it.
                            startEmailApp(context, resInfoList!![which], mailToAddress)
                        }
                    })
                    builder.create().show()
                }

            }
            else startEmailApp(context, null, mailToAddress)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun startEmailApp(context: Context, ri: ResolveInfo?, mailToAddress: String) {
        try {
            // Always builds a multi-send intent with the address and empty subject and body,
            // whichever intent type found the app.
            val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailToAddress))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            if (ri != null) {
                // An explicit component skips the system chooser. Without a ResolveInfo, the user
                // chooses from a chooser instead.
                emailIntent.component = ComponentName(ri.activityInfo.packageName, ri.activityInfo.name)
                context.startActivity(emailIntent)
            } else
                context.startActivity(Intent.createChooser(emailIntent, "Select Email app"))
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns "" when there are no arguments and null when the key is absent. If reading fails, it
     * finishes the host activity and still returns "".
     */
    val keyName: String?
        get() {
            try {
                return if (arguments == null) "" else arguments!!.getString("keyName")
            } catch (ex: Exception) {
                ex.printStackTrace()
                if (activity != null)
                    activity!!.finish()
            }
            return ""
        }

    /**
     * Follows the same rules as keyName but reads the "newVerKey" argument.
     */
    val newVersionKey: String?
        get() {
            try {
                return if (arguments == null) "" else arguments!!.getString("newVerKey")
            } catch (ex: Exception) {
                ex.printStackTrace()
                if (activity != null)
                    activity!!.finish()
            }
            return ""
        }

    /** Fragment initializer.  */
    class CmsContentBuilder {
        var loadingUrl: String? = null
        /**
         * Defaults to "0", as does newVersionKey, so a fragment built without explicit keys still
         * passes the null checks in onCreate.
         */
        var keyName: String? = "0"
        var newVersionKey: String? = "0"

        /**
         * The bundle keys here must match the ones read in onCreateView and by the two getters. A
         * renamed key would make that value read as null.
         */
        fun build(): CmsContentFragment {
            val bundle = Bundle()
            bundle.putString("LoadingURL", loadingUrl)
            bundle.putString("newVerKey", newVersionKey)
            bundle.putString("keyName", keyName)
            val fragment = CmsContentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
