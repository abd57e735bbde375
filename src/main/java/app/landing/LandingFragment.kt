/*
 * Runs the landing screen: three quick links, a race countdown, and a chain of one-time checks
 * that PreferenceStore flags drive each time the view is created. onViewCreated does most of the
 * work. It may re-arm and run device registration, which can ask for phone-state permission with
 * request code 100 and finish in onRequestPermissionsResult. It also offers an update dialog when
 * the stored online version is newer, loads master data, timer and token through the two
 * presenters, and may start the fun-fact service. Presenter replies come back through the
 * LoginView/LoginScreen callbacks such as showTimer, and UpdateDialogClickListener reads and
 * dismisses the shared updateDialog field.
 */
package app.landing

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.analytics.ButtonEvent
import app.analytics.ConnectivityChecker
import app.analytics.LanguageSettings
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.analytics.StringListToken
import app.analytics.getSerialOrAndroidId
import app.analytics.isActivityAlive
import app.analytics.saveDeviceInfo
import app.analytics.toNewLabel
import app.base.dialog.ToolbarFragment
import app.crypto.EncryptionHelper
import app.login.presenter.LoginPresenter
import app.login.presenter.DetailPresenter
import app.login.presenter.DetailPresenterImpl
import app.login.presenter.LoginPresenterImpl
import app.login.view.LoginScreen
import app.login.view.LoginView
import app.settings2.AppConfig
import com.google.gson.Gson
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.marathonproduct.common.features.fun_fact.FunFactIntentService
import com.tcs.marathonproduct.common.features.timer.TimerWidgetCustomLayout
import com.tcs.nychalf2014.R
import java.lang.reflect.Type
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date

/**
 * Clicks and toolbar tinting only take effect when the host activity is a MainActivityWithDrawer;
 * the fragment itself is the view passed to both presenters it creates.
 */
class LandingFragment : ToolbarFragment(), LoginView, LoginScreen, MenuItem.OnActionExpandListener, View.OnClickListener {


    /**
     * Created in onCreate with this fragment as its view; the later !! uses rely on onCreate
     * having run first.
     */
    internal var presenter: LoginPresenter? = null

    private var detailPresenter: DetailPresenter? = null

    private var language: String? = null

    /**
     * Refilled by bindQuickLinks; index 0, 1 and 2 belong to the first, second and third heading
     * and icon.
     */
    private var quickLinkNames:ArrayList<String>? = null
    private var quickLinkIcons:ArrayList<Int>? = null
    private lateinit var headingOne:TextView
    private lateinit var headingTwo:TextView
    private lateinit var headingThree:TextView
    private lateinit var iconOne:ImageView
    private lateinit var iconTwo:ImageView
    private lateinit var iconThree:ImageView
    private var timer: TimerWidgetCustomLayout? = null

    init {
        NumberFormat.getInstance()
    }

    /**
     * Both contexts come from hostActivity, so they are only usable after onCreate assigns it.
     */
    override fun getViewContext(): Context = hostActivity

    override fun getAppContext(): Context = hostActivity.applicationContext

    // The Time reply through DetailPresenterImpl starts the countdown.
    override fun showTimer(serverTime: String?) {
        timer?.setTimer(serverTime)
    }

    /**
     * Kept on the fragment so UpdateDialogClickListener can dismiss it and showUpdateDialog can
     * skip when one is already on screen.
     */
    var updateDialog: Dialog? = null

    /**
     * Returning false from both callbacks stops any action view from expanding or collapsing.
     */
    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        return false
    }


    // Shows the update-available dialog
    private fun showUpdateDialog() {
        try {

            // Prevents a second dialog when onViewCreated runs again while the first is still
            // showing.
            if ( updateDialog != null && updateDialog?.isShowing ==true) {
                return
            }
            updateDialog = Dialog(hostActivity)
            val wm = hostActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val disp = wm.defaultDisplay
            val width = disp.width
            // inflate the layout
            @SuppressLint("InflateParams")
            val myView = View.inflate(hostActivity, R.layout.app_version_popup, null)

            // get the views
            val tvDescription = myView.findViewById<TextView>(R.id.dialog_text_1)
            val btnYes = myView.findViewById<Button>(R.id.delete_yes)
            val btnNo = myView.findViewById<Button>(R.id.btn_cancel)

            // set the description
            val text = hostActivity.resources.getString(R.string.landing_dialog_new_version_string)
            // The template is filled with the stored online version, the same value onViewCreated
            // compared against the installed versionName.
            val des = java.lang.String.format(
                    text, PreferenceStore.getString(hostActivity, toNewLabel("android_version"))
            )
            tvDescription.text = des
            // If the activity is no longer alive, the new dialog stays assigned but is never
            // shown, so the isShowing guard above will not block a later attempt.
            if (isActivityAlive(hostActivity)) {
                // set onclick listeners for buttons
                btnYes.setOnClickListener(UpdateDialogClickListener(0, this))
                btnNo.setOnClickListener(UpdateDialogClickListener(1, this))
                // compose everything together
                updateDialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
                updateDialog!!.setCancelable(false)
                updateDialog!!.setContentView(myView)
                updateDialog!!.setCanceledOnTouchOutside(false)
                // The width is six sevenths of the display width in integer pixels; for example
                // 1080 gives 6480 / 7 = 925.
                updateDialog!!.window?.setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT)
                updateDialog!!.show()
                // prevent dialog box from getting dismissed on back key pressed
                updateDialog!!.setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        hostActivity.finish()
                    }
                    true
                }
            }

        } catch (ex: Exception) {
            // Any failure while building the dialog is printed and the screen carries on without
            // it.
            ex.printStackTrace()
        }

    }

    /*************************** Device Registration  */

    private fun registerDevice() {
        try {
            // A false result from saveDeviceInfo stops here, so no download is reported on this
            // attempt.
            val isSuccess = saveDeviceInfo(hostActivity)
            if (!isSuccess) {
                return
            }

            // Reports one download for the configured marathon name.
            presenter!!.reportDownload(AppConfig.getMarathonName())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    // checks the phone state permission, then registers the device
    @SuppressLint("WrongConstant")
    fun checkPermissionAndRegister() {
        // Runs only while the host is alive and online; when skipped, nothing is stored, so the
        // next view creation tries again.
        try {
            if (!isActivityAlive(hostActivity)) return
            if (!ConnectivityChecker.isConnected(hostActivity)) return
            // check for device id
            val deviceId = getSerialOrAndroidId(hostActivity)
            if (deviceId == null) {
                if (hostActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Code 100 is the one onRequestPermissionsResult matches, and registration
                    // continues there instead of here.
                    requestPermissions(
                            arrayOf<String>(Manifest.permission.READ_PHONE_STATE),
                            100
                    )
                } else {
                    registerDevice()
                }
            } else {
                registerDevice()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // hostActivity must be set before anything else, since viewContext, appContext and the
        // presenter all read it.
        hostActivity = activity!!
        presenter = LoginPresenterImpl(this)
        detailPresenter = DetailPresenterImpl(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // tint the toolbar's image buttons white
        if (activity is MainActivityWithDrawer) {
            val activity = activity as MainActivityWithDrawer
            val toolbar = activity.toolbar
            // SRC_ATOP keeps each icon's shape and paints it in the white resource color.
            val colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(hostActivity, R.color.white), PorterDuff.Mode.SRC_ATOP
            )

            var i = 0
            val n = toolbar.childCount
            while (i < n) {
                val child = toolbar.getChildAt(i)

                if (child is ImageButton) {
                    child.colorFilter = colorFilter
                }
                i++
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dynamic_landing, container, false)

        // The saved language is the value that goes to loadMasterData, loadTimer
        // and requestToken.
        language = LanguageSettings.getSavedLanguage(hostActivity)
        // FIRST_LAUNCH_DONE is written true only in onDestroyView, so voice_push is switched on
        // for every view created before the first one is destroyed.
        if (!PreferenceStore.getBoolean(hostActivity, "FIRST_LAUNCH_DONE")) {
            PreferenceStore.putBoolean(hostActivity, "voice_push", true)
        }


        headingOne = view.findViewById(R.id.tv_one)
        headingTwo = view.findViewById(R.id.tv_two)
        headingThree = view.findViewById(R.id.tv_three)

        // The countdown widget receives the server time later through showTimer.
        timer = view.findViewById<TimerWidgetCustomLayout>(R.id.timer)

        val bottomIcons = view.findViewById<LinearLayout>(R.id.llBottomIcons)

        // Bind Click Listener
        headingOne.setOnClickListener(this)
        headingTwo.setOnClickListener(this)
        headingThree.setOnClickListener(this)
        iconOne = view.findViewById(R.id.iv_one)
        iconTwo = view.findViewById(R.id.iv_two)
        iconThree = view.findViewById(R.id.iv_three)
        iconOne.setOnClickListener(this)
        iconTwo.setOnClickListener(this)
        iconThree.setOnClickListener(this)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter is told whether the activity is only being recreated for a configuration
        // change, while the detail presenter always receives true.
        if (activity != null) presenter!!.onToggled(activity!!.isChangingConfigurations)
        detailPresenter?.onToggled(true)
        // The update prompt goes with this screen; a new one checks again in onViewCreated.
        updateDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Marks the first launch finished once the first landing view is torn down, which stops
        // onCreateView from forcing voice_push on again.
        PreferenceStore.putBoolean(hostActivity, "FIRST_LAUNCH_DONE", true)
    }

    override fun releaseResources() {

    }

    override fun onResume() {
        super.onResume()

        // Screen views are logged only when a connection is present, so offline visits are not
        // recorded.
        if (ConnectivityChecker.isConnected(activity)) {
            AnalyticsTracker.logCmsScreenView(activity, ScreenName.Android_LandingHomeScreen)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // presenter is assigned in onCreate, so this branch runs in the usual lifecycle; the
        // quick-link binding and fun-fact check below run regardless.
        if (presenter != null) {
            try {
                val differentTime = ""
                if (differentTime.isNotEmpty()) {
                    PreferenceStore.putString(hostActivity, "CURRENT_TIME_RECEIVED_FROM_SERVER", "")
                }
                // Runs before DOWNLOAD_COUNT_SUCCESS is read, so an app update clears it and the
                // new version registers again. Its parse errors land in the outer catch, which
                // skips registration and the update check for this launch but not the loads after
                // the try.
                resetDownloadCountIfUpdated()
                if (!PreferenceStore.getBoolean(
                                hostActivity,
                                "DOWNLOAD_COUNT_SUCCESS"
                        )
                ) {

                    // With the runner/spectator pop-up on, the first run records it as done and stores
                    // IsRunnerParticipant "2" before registering. Later runs only register. Every
                    // branch ends in registration.
                    if (AppConfig.isRunnerSpectatorPopUpAvailable) {
                        if (PreferenceStore.getBoolean(
                                        hostActivity,
                                        "Runner_POPUP_DONE"
                                )
                        ) {
                            checkPermissionAndRegister()
                        } else {
                            PreferenceStore.putBoolean(
                                    hostActivity,
                                    "Runner_POPUP_DONE",
                                    true
                            )
                            PreferenceStore.putString(
                                    this.appContext,
                                    "IsRunnerParticipant",
                                    "2"
                            )
                            checkPermissionAndRegister()
                        }
                    } else {
                        checkPermissionAndRegister()
                    }

                }
                if (ConnectivityChecker.isConnected(hostActivity)) {
                    // Check to show the update dialog
                    val updateAvailable = try {
                        // Versions are compared part by part (isNewerVersion), so only dotted
                        // numbers work. A value like "1.2b" throws and is treated as "no update".
                        val onlineVersion =
                                PreferenceStore.getString(hostActivity, toNewLabel("android_version"))
                        val currentVersion =
                                hostActivity.packageManager.getPackageInfo(hostActivity.packageName, 0).versionName
                        // For example, stored online "2.0" and installed "1.9.3" split into [2, 0]
                        // and [1, 9, 3]; the first parts differ and 2 > 1, so updateAvailable is
                        // true.
                        isNewerVersion(onlineVersion, currentVersion)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }

                    // update_available_popup_shown is stored only by the dialog's cancel button,
                    // so after choosing update the dialog can appear again on the next view
                    // creation.
                    if (updateAvailable && !PreferenceStore.getBoolean(
                                    hostActivity,
                                    "update_available_popup_shown"
                            )
                    ) {
                        showUpdateDialog()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // This sits outside the try, so master data still loads when registration or the
            // version check threw.
            presenter!!.loadMasterData(AppConfig.getMarathonName(), language)
            // Race time and modules; the reply starts the countdown (showTimer).
            detailPresenter?.loadTimer(AppConfig.getMarathonName(), language)

            //if supported marathon and token_id_2019 is null
            if (AppConfig.supportedMarathons.contains(AppConfig.getMarathonName())) {
                // A token is requested only while no decrypted token is stored; once one exists,
                // later launches skip the request.
                if (PreferenceStore.getDecryptedString(
                                hostActivity,
                                "token_id_2019"
                        ) == null
                ) {
                    presenter?.requestToken(AppConfig.getMarathonName(), language)
                }
            }
        }
        // Quick links are bound whether or not a presenter exists.
        bindQuickLinks()


        if (PreferenceStore.getBoolean(
                        hostActivity, "fun-fact-on-off") && AppConfig.getMarathonName() != "london") {
            // The last-shown time is read directly from the package-named SharedPreferences under
            // the SHA-256 of the label, not through PreferenceStore.
            val prefs = hostActivity.getSharedPreferences(
                    hostActivity.packageName, Context.MODE_PRIVATE
            )
            val key = app.crypto.EncryptionHelper.getInstance().encryptSHA256("fun-fact-shown-on")
            // A missing key reads as 0 millis, an early year, so the year check below passes on
            // first use.
            val lastfacttime = prefs.getLong(key, 0)
            val currentTime = System.currentTimeMillis()
            val savedInfo = Calendar.getInstance()
            val currentInfo = Calendar.getInstance()
            savedInfo.time = Date(lastfacttime)
            currentInfo.time = Date(currentTime)
            // The service starts only when the day of year differs and the saved year is not later
            // than the current one. For example, last shown on day 40 and today is day 41 of the
            // same year, so it starts; last shown on day 41, so it waits.
            if (savedInfo.get(Calendar.DAY_OF_YEAR) != currentInfo.get(
                            Calendar.DAY_OF_YEAR
                    ) && savedInfo.get(Calendar.YEAR) <= currentInfo.get(Calendar.YEAR)) {
                // MainActivityWithDrawer's receiver shows the fact and stores fun-fact-shown-on.
                hostActivity.startService(
                        Intent(hostActivity, FunFactIntentService::class.java)
                                .putExtra("marathon-name", AppConfig.getMarathonName())
                )
            }
        }
    }

    /**
     * Fills the three quick-link slots from stored choices, and each slot falls back to its own
     * default icon and heading independently. It is called from onViewCreated and again for the
     * request-code-33 activity result.
     */
    private fun bindQuickLinks() {
        // QuickLinks Data binding

        //Retrieving selected Image Index
        val selectedImageIndex: List<Int>? = PreferenceStore.getIntList(this.hostActivity, "LandingQuickLinksSelectedFrags")

        //Retrieving Selected Fragment Names
        val context = this.hostActivity
        val sharedPreferences = context.getSharedPreferences(
                context.packageName, Context.MODE_PRIVATE
        )
        val namesKey = EncryptionHelper.getInstance().encryptSHA256("LandingQuickLinksSelectedNames")
        // Names are stored as a JSON string list under a hashed key; an empty stored string makes
        // Gson return null, which leaves quickLinkNames null and every heading on its default.
        val namesJson = sharedPreferences.getString(namesKey, "")

        val type: Type = StringListToken().type
        quickLinkNames = Gson().fromJson(namesJson, type)

        // Binding Ids

        quickLinkIcons = PreferenceStore.getIntList(this.hostActivity, "LandingQuickLinksSelectedIDs")
        // A null list gives null for each slot and the default drawable below; a stored value is
        // used directly as a drawable resource id.
        val iconOneId = quickLinkIcons?.get(0)
        if (iconOneId != null) {
            iconOne.setImageResource(iconOneId)
        } else {
            iconOne.setImageDrawable(ContextCompat.getDrawable(this.hostActivity, R.drawable.landing_raceready))
        }
        val iconTwoId = quickLinkIcons?.get(1)
        if (iconTwoId != null) {
            iconTwo.setImageResource(iconTwoId)
        } else {
            iconTwo.setImageDrawable(ContextCompat.getDrawable(this.hostActivity, R.drawable.landing_funtastic))
        }
        val iconThreeId = quickLinkIcons?.get(2)
        if (iconThreeId != null) {
            iconThree.setImageResource(iconThreeId)
        } else {
            iconThree.setImageDrawable(ContextCompat.getDrawable(this.hostActivity, R.drawable.landing_about))
        }

        //Binding Names

        headingOne.text = quickLinkNames?.get(0) ?: hostActivity.getString(R.string.heading_race_ready)
        // As with the icons, a null list or null entry falls back to the bundled string for that
        // slot.
        headingTwo.text = quickLinkNames?.get(1) ?: hostActivity.getString(R.string.heading_spectator_corner)
        headingThree.text = quickLinkNames?.get(2) ?: hostActivity.getString(R.string.heading_about_the_race)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // Codes other than 100 go to the base implementation.
        when (requestCode) {
            // An interrupted request delivers empty arrays and counts as refused.
            100 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The granted path repeats registerDevice's steps directly: save device info, then
                // report the download only if saving succeeded.
                val isSuccess = saveDeviceInfo(
                        hostActivity
                )
                if (!isSuccess) {
                    return
                }

                presenter!!.reportDownload(AppConfig.getMarathonName())
            } else {
                // The refusal dialog is attempted once. The flag is set after the attempt whether
                // or not the dialog could be shown, so later refusals stay silent.
                if (!PreferenceStore.getBoolean(
                                hostActivity,
                                "READ_PHONE_SATE_PERMISSION_FIRST_RUN"
                        )
                ) {
                    try {
                        if (isActivityAlive(hostActivity)) {
                            val dialog = Dialog(hostActivity)

                            // inflate the layout
                            val wm =
                                    hostActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val disp = wm.defaultDisplay
                            val width = disp.width
                            val myView = View.inflate(
                                    hostActivity,
                                    R.layout.custom_dialog_delete,
                                    null
                            )

                            // get the views
                            val tvName = myView.findViewById<TextView>(R.id.tvName)
                            // Reuses the delete-confirmation layout, hiding its name line and
                            // relabelling its buttons OK and Cancel.
                            tvName.visibility = View.GONE
                            val btnYes = myView.findViewById<TextView>(R.id.tvDelete)
                            btnYes.text = getString(R.string.common_ok)
                            val btnNo = myView.findViewById<TextView>(R.id.tvCancel)
                            btnNo.text = getString(R.string.common_cancel)

                            val tvText = myView.findViewById<TextView>(R.id.tvDescription)
                            tvText.text = getString(R.string.push_permission_dialog)
                            // set onclick listeners for buttons
                            btnNo.setOnClickListener(DismissDialogListener(dialog))
                            // The cancel button only dismisses; the OK button hands this fragment
                            // and the dialog to ConfirmDialogListener.
                            btnYes.setOnClickListener(ConfirmDialogListener(this, dialog))
                            // compose everything together
                            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                            // prevent dialog box from getting dismissed on back key pressed
                            dialog.setOnKeyListener(BackKeyListener.instance)
                            dialog.setCancelable(false)
                            dialog.setContentView(myView)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.window?.setLayout(
                                    6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT
                            )
                            dialog.show()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    PreferenceStore.putBoolean(
                            hostActivity,
                            "READ_PHONE_SATE_PERMISSION_FIRST_RUN",
                            true
                    )
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 33 rebinds the quick links so changes made in the started screen show up at
        // once.
        if (requestCode == 33) {
              bindQuickLinks()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Compares dotted versions number by number, for example 1.10 > 1.9 and 2.1 > 2.0; a missing
     * part counts as 0. A part that is not a number throws NumberFormatException.
     */
    private fun isNewerVersion(version: String, than: String): Boolean {
        // toInt also throws on an empty part, such as the middle of "1..2". As a trace, "3"
        // against "3.0.0" gives [3] and [3, 0, 0]; the padded zeros match, so the result is false.
        val a = version.split(".").map { it.toInt() }
        val b = than.split(".").map { it.toInt() }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            // The first differing part decides; if every part is equal, the loop ends and the
            // versions count as not newer.
            if (x != y) return x > y
        }
        return false
    }

    /**
     * Compares the installed versionName with the stored "APP_VERSIONOld" through isNewerVersion,
     * for example 2.1 > 2.0. A newer install clears DOWNLOAD_COUNT_SUCCESS. Only
     * NameNotFoundException is caught here, so parse errors reach the caller.
     */
    private fun resetDownloadCountIfUpdated() {
        try {
            val installedVersion =
                    hostActivity.packageManager.getPackageInfo(hostActivity.packageName, 0).versionName

            var savedVersion = PreferenceStore.getString(
                    hostActivity, "APP_VERSION" + "Old"
            )
            if (isNewerVersion(installedVersion, savedVersion)) {
                PreferenceStore.putBoolean(
                        hostActivity,
                        "DOWNLOAD_COUNT_SUCCESS",
                        false
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    override fun showError(text: String) {

    }

    override fun onClick(view: View?) {
        // Each heading and the icon beside it open the same drawer menu item and log the same
        // button event; the safe call skips selection while the fragment is detached.
        when (view!!.id) {

            R.id.tv_one -> {
                (activity as MainActivityWithDrawer?)?.selectMenuItem(R.id.menu_raceready)

                // Button events are logged only when online.
                if (ConnectivityChecker.isConnected(activity)) {
                    AnalyticsTracker.logCmsScreenView(
                            activity,
                            ButtonEvent.Android_Landing_Race_Ready_button
                    )

                }
            }
            R.id.tv_two -> {
                (activity as MainActivityWithDrawer?)?.selectMenuItem(R.id.menu_spectator_corner)
                if (ConnectivityChecker.isConnected(activity)) {
                    AnalyticsTracker.logCmsScreenView(
                            activity,
                            ButtonEvent.Android_Landing_Inspire_booth_button
                    )

                }
            }

            R.id.tv_three -> {
                (activity as MainActivityWithDrawer?)?.selectMenuItem(R.id.menu_about_the_race)
                if (ConnectivityChecker.isConnected(activity)) {
                    AnalyticsTracker.logCmsScreenView(
                            activity,
                            ButtonEvent.Android_Landing_About_Race_button
                    )

                }
            }

            R.id.iv_one -> {
                (activity as MainActivityWithDrawer?)?.selectMenuItem(R.id.menu_raceready)
                if (ConnectivityChecker.isConnected(activity)) {
                    AnalyticsTracker.logCmsScreenView(
                            activity,
                            ButtonEvent.Android_Landing_Race_Ready_button
                    )
                }
            }
            R.id.iv_two -> {
                (activity as MainActivityWithDrawer?)?.selectMenuItem(R.id.menu_spectator_corner)

                if (ConnectivityChecker.isConnected(activity)) {
                    AnalyticsTracker.logCmsScreenView(
                            activity,
                            ButtonEvent.Android_Landing_Inspire_booth_button
                    )
                }

            }
            R.id.iv_three -> {
                (activity as MainActivityWithDrawer?)?.selectMenuItem(R.id.menu_about_the_race)
                if (ConnectivityChecker.isConnected(activity)) {
                    AnalyticsTracker.logCmsScreenView(
                            activity,
                            ButtonEvent.Android_Landing_About_Race_button
                    )
                }
            }
        }
    }
}
