/*
 * Hosts a navigation drawer and keeps one content fragment in the main container, chosen from a
 * drawer tap, an app shortcut, a push notification or a callback from a child screen.
 * selectMenuItem is the central dispatcher: it records selectedMenuId, either builds a fragment
 * for showFragment or starts an outside activity, browser page or camera, and then sets the
 * toolbar background, shadow and container padding. showFragment clears the back stack through
 * popBackStack before it replaces the container. The preference "POSITION" holds the screen to
 * restore after recreation, and "activity_recreating" stops push handling from running again on
 * the first resume after a configuration change. onCreate selects the first screen and fills
 * menuIds, onStart and onStop register and unregister the fun-fact receiver, and onResume restores
 * the screen after camera or AR and then processes any push extras.
 */
package com.brimeria.marathon2014.common.activty_drawer

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.google.ar.core.ArCoreApk
import com.google.gson.Gson
import com.brimeria.marathon2014.augmented_medal.FaceLandmarksActivity
import com.brimeria.marathon2014.camera_frames.SelfieActivity
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.brimeria.marathon2014.play_run.activity.ZalvoLioMainActivity
import com.tcs.marathonproduct.common.features.fun_fact.beans.Data
import com.tcs.nychalf2014.R
import app.base.ContextProvider
import app.mvp.impl.ViewPresenter
import app.landing.LandingFragment
import app.listeners.SpectatorPackFragment
import app.about.AboutClickListener
import app.about.AboutFragment
import app.race.audio.AudioPlayerFragment
import app.daldetia.template.ui.TemplateCardFragment
import app.cms.pages.CmsPagesFragment
import app.poll.ui.PollFragment
import app.dornevan.DorneVanFragment
import app.settings.NotificationSettingsFragment
import app.social.twitter.TwitterSocialFragment
import app.spectator.SpectatorCornerFragment
import app.spectator.SpectatorMenuListener
import app.push.PushStatusListener
import app.push.presenter.PushPresenterImpl
import app.fenvevik.details.FenveVikDetailsFragment
import app.base.dialog.FunFactDialogFragment
import app.marathon.product.common.drawer.CameraRationaleListener
import app.base.listener.DrawerToggle
import app.base.listener.NoOpClickListener
import app.analytics.AnalyticsTracker
import app.analytics.ButtonEvent
import app.analytics.PreferenceStore
import app.analytics.isActivityAlive
import app.analytics.ConnectivityChecker.isConnected
import app.settings2.PrefValuesKt.isNotEmpty
import app.analytics.toNewLabel
import app.analytics.saveDeviceInfo
import app.analytics.setupActionBarTitle
import app.crypto.EncryptionHelper
import app.settings2.SharedPrefsKt.putStoredValue
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects

/**
 * Implements the drawer, push-status, spectator-menu and about-click callbacks, so the push
 * presenter and child fragments call back into this activity to change screens or report push
 * state.
 */
class MainActivityWithDrawer: BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    ContextProvider, PushStatusListener, SpectatorMenuListener, AboutClickListener {
    var toolbarTitle: TextView? = null
    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var infoImage: ImageView
    var footerImage: ImageView? = null
    var shadowLayout: LinearLayout? = null
    lateinit var userEmojiLayout: LinearLayout
    lateinit var drawerContainer: RelativeLayout
    lateinit var toolbarGif: ImageView
    /**
     * The fragment most recently built by selectMenuItem. showFragment commits it, popBackStack
     * removes it, and onBackPressed checks its type to decide whether to leave the app or go back
     * to a parent screen.
     */
    var currSelectedFragment: Fragment? = null
    /**
     * Push module name to drawer item id. It is filled at the end of onCreate, and
     * handlePushIntent throws if it is still null.
     */
    var menuIds: LinkedHashMap<String, Int>? = null
    /**
     * Drawer id of the screen currently shown. It is saved as "POSITION" after each selection and
     * read back on recreation. Entries that open the camera, AR or an outside page leave it
     * unchanged.
     */
    var selectedMenuId = R.id.menu_home
    /**
     * Stops the same launch intent from being processed on every onResume. onNewIntent clears it
     * so that a new notification is handled.
     */
    var wasPushHandled = false
    var mActionBar: ActionBar? = null
    lateinit var toolbar: Toolbar
    var containerLayout: RelativeLayout? = null
    /**
     * Set just before the camera or AR activity is started. onResume then selects selectedMenuId
     * again to rebuild the fragment and toolbar state, and selectMenuItem clears the flag.
     */
    var awaitingCameraResult = false
    var funFactsReciever: BroadcastReceiver? = null
    /**
     * Content Uri of the temp file given to the camera as EXTRA_OUTPUT. When result 103 arrives,
     * it is passed as a string to SelfieActivity. It is null if the temp file could not be
     * created.
     */
    var cameraImageUri: Uri? = null
    /**
     * Filled by checkArCoreAvailability, which is called from onCreate. The AR menu entry reads it
     * with a non-null assertion.
     */
    var arCoreAvailability: ArCoreApk.Availability? = null

    override fun getAppContext(): Context {
        return applicationContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContext(this)
        // Runs before the layout is set, so a first availability answer exists before any menu
        // entry can be chosen. A transient answer is refined later by the retries.
        checkArCoreAvailability()
        setContentView(R.layout.activity_main_with_drawer)
        val mViewPresenter = ViewPresenter(this)
        mViewPresenter.registrar = PushPresenterImpl(mViewPresenter)
        containerLayout = findViewById(R.id.rl_container_main_activity_drawer)
        toolbar = findViewById(R.id.toolbar)
        val clToolbar: ConstraintLayout? = findViewById(R.id.cl_toolbar)
        toolbarTitle = findViewById(R.id.tv_toolbar_title)
        shadowLayout = findViewById(R.id.ll_shadow)
        toolbarGif = findViewById(R.id.iv_toolbar_gif)
        drawerContainer = findViewById(R.id.rl_drawer)
        drawerLayout = findViewById(R.id.drawer_layout)
        infoImage = findViewById(R.id.info)
        footerImage = findViewById(R.id.footerimage)
        val ivEmojiIcon: ImageView = findViewById(R.id.iv_user_emoji)
        userEmojiLayout = findViewById(R.id.ll_user_emoji)
        val tvCreateEmoji: TextView? = findViewById(R.id.tv_create_emoji)
        val ivFooter: ImageView = findViewById(R.id.iv_footer)
        //hide user emoji layout
        userEmojiLayout.visibility = View.GONE


        // Has to run before supportActionBar is read into mActionBar and before the drawer toggle
        // is attached to the toolbar.
        setSupportActionBar(toolbar)

        // Computes the SHA-256 of each signing certificate; the result is not kept
        try {
            try {
                val packageInfo: PackageInfo = packageManager
                    .getPackageInfo(
                        requireContext().getPackageName(),
                        PackageManager.GET_SIGNATURES
                    )
                for (signature in packageInfo.signatures) {
                    val md: MessageDigest = MessageDigest.getInstance("SHA-256")
                    md.update(signature.toByteArray())
                    String(
                        Base64.encode(
                            md.digest(),
                            Base64.DEFAULT
                        )
                    )
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("name not found", e.toString())
            } catch (e: NoSuchAlgorithmException) {
                Log.e("no such an algorithm", e.toString())
            } catch (e: Exception) {
                Log.e("exception", e.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Closes the drawer with no animation, so the activity always starts with it hidden, also
        // after recreate().
        drawerLayout.closeDrawer(GravityCompat.START, false)



        mActionBar = supportActionBar
        // DrawerToggle connects the toolbar's navigation icon to drawerLayout. Adding it as a
        // listener keeps the icon in step while the drawer is dragged, and syncState sets the icon
        // to match the drawer's current open or closed state.
        val toggle: ActionBarDrawerToggle = DrawerToggle(
            this,
            this,
            drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        navigationView = findViewById(R.id.nav_view)
        // A null tint list keeps each menu icon's own colours instead of the NavigationView's
        // tint.
        navigationView.setItemIconTintList(null)
        navigationView.setNavigationItemSelectedListener(this)
        navigationView.isVerticalScrollBarEnabled = false
        val list: MutableList<String> = ArrayList()
        if (navigationView.menu.size() > 0) {
            for (index in 0 until navigationView.menu.size()) {
                val item: MenuItem = navigationView.menu.getItem(index)
                list.add(item.title.toString())
            }
        }

        // The cast expects the NavigationView's first child to be its inner menu list. The scroll
        // bar is turned off on that inner view as well as on the NavigationView.
        val navigationMenu: NavigationMenuView =
            navigationView.getChildAt(0) as NavigationMenuView
        navigationMenu.isVerticalScrollBarEnabled = false
        PreferenceStore.getBoolean(requireContext(), "isthemeChange")
        // On recreation the screen comes from the "POSITION" preference written by selectMenuItem,
        // not from the saved bundle. The new LandingFragment or other fragment is built again
        // through the normal selection path.
        if (savedInstanceState != null) {
            selectMenuItem(PreferenceStore.getInt(this, "POSITION"))
        } else {
            val data: Intent = intent
            val extras = data.extras
            var action: String? = null
            if (intent != null) {
                action = intent.action
            }
            // Home is the default. Only an "AppShortcut" action with extras can pick another
            // screen.
            var id: Int = R.id.menu_home
            if ("AppShortcut" == action && extras != null) {
                // getInt returns menu_home when "fragmentId" is absent. An explicit 0 fails this
                // check, so id stays home instead of selecting id 0.
                if (extras.getInt("fragmentId", R.id.menu_home) != 0) {
                    id = extras.getInt("fragmentId", R.id.menu_home)
                }
            }
            selectMenuItem(id)
        }

        // Seeds the runner colour map only once, guarded by the "INITIAL_COLORS_SET_FOR_RUNNER"
        // flag. Each of the 20 colour strings starts mapped to "NO_PID". LinkedHashMap keeps
        // insertion order, so the JSON stored under "SAVE_HASHMAP_FOR_RUNNERS" lists the colours
        // in the order written here.
        val context = requireContext()
        if (context != null && !PreferenceStore.getBoolean(
                context,
                "INITIAL_COLORS_SET_FOR_RUNNER"
            )
        ) {
            val colors: LinkedHashMap<String, String> = LinkedHashMap()
            colors["#2fc1ae"] = "NO_PID"
            colors["#3466FF"] = "NO_PID"
            colors["#caca00"] = "NO_PID"
            colors["#FF0166"] = "NO_PID"
            colors["#00CCFF"] = "NO_PID"
            colors["#ff9933"] = "NO_PID"
            colors["#3499FF"] = "NO_PID"
            colors["#3cd3d3"] = "NO_PID"
            colors["#995330"] = "NO_PID"
            colors["#FF00cb"] = "NO_PID"
            colors["#FF33FF"] = "NO_PID"
            colors["#FF0080"] = "NO_PID"
            colors["#FF65FF"] = "NO_PID"
            colors["#99CC33"] = "NO_PID"
            colors["#8f60bd"] = "NO_PID"
            colors["#FFD200"] = "NO_PID"
            colors["#FF6732"] = "NO_PID"
            colors["#33CC00"] = "NO_PID"
            colors["#0000FF"] = "NO_PID"
            colors["#604cde"] = "NO_PID"
            putStoredValue(context, "SAVE_HASHMAP_FOR_RUNNERS", Gson().toJson(colors))
            PreferenceStore.putBoolean(
                context,
                "INITIAL_COLORS_SET_FOR_RUNNER",
                true
            )
        }
        // Reset on every onCreate, including recreation after a configuration change.
        PreferenceStore.putBoolean(requireContext(), "update_available_popup_shown", false)
        // Push module names mapped to the drawer menu item they open
        menuIds = LinkedHashMap()
        // handlePushIntent matches these keys as substrings of the "module_name" extra, in this
        // insertion order.
        menuIds!!.put("RaceReady", R.id.menu_raceready)
        menuIds!!.put("CelebrateThisRun", R.id.menu_spectator_corner)
        menuIds!!.put("OpinionPoll", R.id.menu_poll)
        menuIds!!.put("FeaturedBios", R.id.menu_featured_bios)
        menuIds!!.put("Twitter", R.id.menu_social)
        menuIds!!.put("Gallery", R.id.menu_media)
        menuIds!!.put("Donate", R.id.menu_donate)
        menuIds!!.put("AboutTheRace", R.id.menu_about_the_race)
    }

    /**
     * ArCoreApk can return a transient state while its check is still running. In that case this
     * method posts itself again every 200 ms until a final answer replaces the field. Each call
     * overwrites arCoreAvailability, so readers see the latest answer.
     */
    fun checkArCoreAvailability() {
        arCoreAvailability = ArCoreApk.getInstance().checkAvailability(this)
        if (arCoreAvailability?.isTransient!!) {
            Handler().postDelayed(
                Runnable {
                    checkArCoreAvailability()
                }, 200
            )
        }
    }

    /**
     * Routes results by request code. Codes 1 and 2 and codes 22 and 33 are passed to the fragment
     * in the main container only when data is present, so those results are dropped when data is
     * null. Code 103 is the camera capture started by launchCamera. The photo is in the file at
     * cameraImageUri rather than in data, so that branch checks only resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var fragment: Fragment?
        when (requestCode) {
            1, 2 -> {
                if (data != null) {
                    fragment =
                        supportFragmentManager.findFragmentById(R.id.rl_container_main_activity_drawer)
                    // Code 2 goes to whatever fragment is in the container. The return stops it
                    // from being delivered a second time by the LandingFragment check below. Code
                    // 1 reaches only a LandingFragment.
                    if (requestCode == 2 && fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data)
                        return
                    }
                    if (fragment is LandingFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }
            // These codes are passed on only when the container holds a LandingFragment. Results
            // that arrive while another screen is shown are ignored.
            22, 33 -> {
                if (data != null) {
                    fragment =
                        supportFragmentManager.findFragmentById(R.id.rl_container_main_activity_drawer)
                    if (fragment is LandingFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }
            103 -> {
                // A cancelled capture does nothing. A successful one opens SelfieActivity with the
                // saved image's Uri as a string extra.
                if (resultCode == RESULT_OK) {
                    val selfieIntent =
                        Intent(this, SelfieActivity::class.java)
                    selfieIntent.putExtra("imageUri", cameraImageUri.toString())
                    startActivity(selfieIntent)
                }
            }
        }
    }

    protected override fun onStart() {
        super.onStart()
        // A new receiver object is created on each onStart and replaces the field. It is
        // unregistered in onStop.
        funFactsReciever = object : BroadcastReceiver() {
            // Reads a Data parcelable from the broadcast, removes any fragment tagged "dialog" and
            // shows a new FunFactDialogFragment in the same transaction. It then stores the
            // current time under the key produced by EncryptionHelper's encryptSHA256 for
            // "fun-fact-shown-on", in the preferences file named after the package.
            override fun onReceive(context: Context, intent: Intent) {
                val extras: Bundle? = intent.extras
                val funFact: Data? =
                    extras?.getParcelable<Parcelable>("fun_fact_broadcast_string") as Data?
                val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
                val prev = supportFragmentManager.findFragmentByTag("dialog")
                if (prev != null) {
                    ft.remove(prev)
                }
                // The dialog transaction is put on the back stack. popBackStack in this activity
                // pops every entry, so changing screens also pops this one.
                ft.addToBackStack(null)
                if (funFact != null) {
                    FunFactDialogFragment()
                    val args = Bundle()
                    args.putParcelable("fun-fact-bundle-key", funFact)
                    // The fun fact is handed over twice: as a fragment argument and on
                    // FunFactDialogFragment's static funFact property.
                    FunFactDialogFragment.funFact = funFact
                    val fragment = FunFactDialogFragment()
                    fragment.arguments = args
                    fragment.show(ft, "dialog")

                    //saving the value in sharedpreference
                    val prefs = requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor
                        .putLong(
                            EncryptionHelper.getInstance().encryptSHA256("fun-fact-shown-on"),
                            System.currentTimeMillis()
                        )
                        .apply()
                }
                // Set even when the broadcast had no fun fact, so any broadcast on this action
                // marks the fact as shown.
                PreferenceStore.putBoolean(requireContext(), "FACT_SHOWN_ON_LAUNCH", true)
            }
        }
        funFactsReciever?.let {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                it,
                IntentFilter("fun-fact-broadcast-action")
            )
        }
    }

    protected override fun onStop() {
        super.onStop()
        // Paired with registration in onStart, so fun-fact broadcasts sent while the activity is
        // stopped are not received.
        funFactsReciever?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
    }

    /**
     * Applies the new configuration to the base context's resources and recreates the activity 300
     * ms later. The "activity_recreating" flag set first makes handlePushIntent skip the intent on
     * the next resume, so a notification action is not replayed after rotation. The recreated
     * onCreate receives a saved state and restores "POSITION".
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        baseContext.resources
            .updateConfiguration(newConfig, baseContext.resources.displayMetrics)
        Handler().postDelayed(
            Runnable {
                PreferenceStore.putBoolean(requireContext(), "activity_recreating", true)
                recreate()
            }, 300
        )
    }

    /**
     * Returns true without inflating anything, so the toolbar shows no options items.
     * supportInvalidateOptionsMenu calls in selectMenuItem only call this again.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    /**
     * Central screen switch, used by drawer taps, shortcuts, push handling, back navigation and
     * child callbacks. Fragment entries set currSelectedFragment and call showFragment. Other
     * entries start an activity, camera or browser page. Afterwards, except for the four
     * outside-page entries, the toolbar, shadow and padding are set from selectedMenuId, which is
     * then saved as "POSITION". Example: choosing menu_poll shows PollFragment, makes the toolbar
     * opaque, pads the container by the toolbar height and stores menu_poll.
     */
    fun selectMenuItem(id: Int) {
        // The id doubles as the position passed to showFragment, which stores it in selectedMenuId
        // and checks the matching drawer item.
        val position: Int = id
        // Cleared on every selection. Only the camera and AR branches set it again.
        awaitingCameraResult = false
        // These entries open the camera, the AR screen or an external page rather than a fragment. They do not
        // replace selectedMenuId, so the previous screen stays the one that is restored and saved.
        if (!((
            id == R.id.menu_framecam ||
            id == R.id.menu_ar ||
            id == R.id.menu_new_balance_store ||
            id == R.id.menu_virtual_expo ||
            id == R.id.menu_sound_cloud ||
            id == R.id.menu_virtual_goodie_bag
        ))) {
            selectedMenuId = position
        }
        // Cleared first. Fragment branches set the real title through showFragment, and the home
        // branch leaves it blank.
        toolbarTitle!!.text = ""
        when (id) {
            // Starts another activity without changing the fragment. This id is not in the
            // exclusion list above, so it becomes selectedMenuId and is saved as "POSITION", and
            // the non-home toolbar styling is applied.
            R.id.tv_spect_corner_play_run -> {
                startActivity(Intent(requireContext(), ZalvoLioMainActivity::class.java))
            }
            // Home uses a transparent action bar with no container padding, so the landing content
            // draws under the toolbar. The trailing styling block applies the same values again
            // for home.
            R.id.menu_home -> {
                currSelectedFragment = LandingFragment()
                showFragment(position, "", -1, "Home")
                if (supportActionBar != null) {
                    supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    supportActionBar!!.title = ""
                    containerLayout!!.setPadding(0, 0, 0, 0)
                }
            }
            R.id.menu_settings -> {
                currSelectedFragment = NotificationSettingsFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_settings)
                showFragment(position, actionTitle, -1, "Settings")
            }
            R.id.menu_poll -> {
                currSelectedFragment = PollFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_opinion_poll)
                showFragment(position, actionTitle, -1, "Poll")
            }
            R.id.menu_spectator_corner -> {
                currSelectedFragment = SpectatorCornerFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_spectator_corner)
                showFragment(position, actionTitle, -1, "spectator corner")
            }
            R.id.menu_donate -> {
                currSelectedFragment = CmsPagesFragment.newInstance("donate")
                val actionTitle: String =
                    resources.getString(R.string.heading_charity)
                showFragment(position, actionTitle, -1, "Charity")
            }
            R.id.menu_audio -> {
                currSelectedFragment = AudioPlayerFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_bring_start)
                showFragment(position, actionTitle, -1, "audio")
            }
            R.id.menu_cheer_cards -> {
                currSelectedFragment = TemplateCardFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_cheer_cards)
                showFragment(position, actionTitle, -1, "cheer cards")
            }
            R.id.menu_about_the_race -> {
                currSelectedFragment = CmsPagesFragment.newInstance("abouttherace")
                val actionTitle: String =
                    resources.getString(R.string.heading_about_the_race)
                showFragment(position, actionTitle, -1, "about the race")
            }
            R.id.menu_about_nyrr -> {
                currSelectedFragment = AboutFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_about_nyrr)
                showFragment(position, actionTitle, -1, "about nyrr")
            }
            R.id.menu_featured_bios -> {
                currSelectedFragment = CmsPagesFragment.newInstance("bios")
                val actionTitle: String =
                    resources.getString(R.string.heading_featured_bios)
                showFragment(position, actionTitle, -1, "Featured Bios")
            }
            R.id.menu_runner_name_wall -> {
                currSelectedFragment = DorneVanFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_runner_name_wall)
                showFragment(position, actionTitle, -1, "heading_runner_name_wall")
            }
            R.id.menu_media -> {
                // The gallery fragment receives an empty argument bundle.
                val bundle: Bundle = Bundle()
                currSelectedFragment = FenveVikDetailsFragment()
                currSelectedFragment?.arguments = bundle
                val actionTitle: String =
                    resources.getString(R.string.heading_gallery)
                showFragment(position, actionTitle, -1, "Media")
            }
            R.id.menu_terms -> {
                currSelectedFragment = CmsPagesFragment.newInstance("termsofuse")
                val actionTitle: String =
                    resources.getString(R.string.heading_terms)
                showFragment(position, actionTitle, -1, "term")
            }
            R.id.menu_spectator_pack -> {
                currSelectedFragment = SpectatorPackFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_spectator_pack)
                showFragment(position, actionTitle, -1, "spectator pack")
            }
            R.id.menu_social -> {
                currSelectedFragment = TwitterSocialFragment()
                val actionTitle: String =
                    resources.getString(R.string.heading_twitter)
                showFragment(position, actionTitle, -1, "Social")
            }
            R.id.menu_raceready -> {
                currSelectedFragment = CmsPagesFragment.newInstance("racehub")
                val actionTitle: String =
                    resources.getString(R.string.heading_race_ready)
                // Unlike the other entries, the back-stack tag here is the localised heading text.
                showFragment(position, actionTitle, -1, resources.getString(R.string.heading_race_ready))
            }
            R.id.menu_framecam -> {
                // When nothing has been shown yet, such as a shortcut that opens the camera
                // directly, home is selected first so a screen is behind the camera. That nested
                // call also sets selectedMenuId to home.
                if (currSelectedFragment == null) {
                    selectMenuItem(R.id.menu_home)
                }
                var willLaunchCamera: Boolean = false
                // Three outcomes. If permission is already granted, the camera starts now. If a
                // rationale is due, a dialog is shown whose OK button uses
                // CameraRationaleListener. Otherwise the system prompt is shown with request code
                // 102, and onRequestPermissionsResult starts the camera if it is granted.
                if (checkSelfPermission(android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(this)
                        builder.setCancelable(true)
                        builder.setMessage(R.string.social_need_camera_permission)
                        builder.setPositiveButton(
                            R.string.common_ok,
                            CameraRationaleListener(this)
                        )
                        builder.setNegativeButton(R.string.common_cancel, NoOpClickListener.INSTANCE)
                        builder.show()
                    } else {
                        requestPermissions(
                            arrayOf<String>(android.Manifest.permission.CAMERA),
                            102
                        )
                    }
                } else {
                    willLaunchCamera = true
                }
                if (willLaunchCamera) {
                    // The analytics event is logged only while a network connection is reported.
                    if (isConnected(requireContext())) {
                        AnalyticsTracker.logCmsScreenView(
                            requireContext() as Activity,
                            ButtonEvent.Android_Selfie_Module_Click
                        )
                    }
                    // Set before launching, so the onResume that follows the camera's return
                    // selects selectedMenuId again.
                    awaitingCameraResult = true
                    launchCamera()
                }
            }
            R.id.menu_virtual_expo -> {
                // The page address is a decrypted preference stored under the label that
                // toNewLabel gives for "virtual_expo". If it is null, nothing is opened, but the
                // analytics event is still logged when online.
                val virtualExpoUrl: String? = PreferenceStore.getDecryptedString(
                    requireContext(),
                    toNewLabel("virtual_expo")
                )
                if (virtualExpoUrl != null) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                virtualExpoUrl
                            )
                        )
                    )
                }
                if (isConnected(requireContext())) {
                    AnalyticsTracker.logCmsScreenView(
                        requireContext() as Activity,
                        ButtonEvent.Android_Vitual_Expo
                    )
                }
            }
            R.id.menu_virtual_goodie_bag -> {
                // Same pattern as the expo entry with chained lets: a null stored address skips
                // both building the intent and starting it.
                PreferenceStore.getDecryptedString(
                    requireContext(),
                    toNewLabel("virtual_goodie_bag")
                )?.let {
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            it
                        )
                    )
                }?.let {
                    startActivity(
                        it
                    )
                }
                if (isConnected(requireContext())) {
                    AnalyticsTracker.logCmsScreenView(
                        requireContext() as Activity,
                        ButtonEvent.Android_Virtual_Goodie_Bag
                    )
                }
            }
            R.id.menu_new_balance_store -> {
                PreferenceStore.getDecryptedString(
                    requireContext(),
                    toNewLabel("shop")
                )?.let {
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            it
                        )
                    )
                }?.let {
                    startActivity(
                        it
                    )
                }
                if (isConnected(requireContext())) {
                    AnalyticsTracker.logCmsScreenView(
                        requireContext() as Activity,
                        ButtonEvent.Android_New_Balance
                    )
                }
            }
            R.id.menu_ar -> {
                // If supported, the face-landmarks AR activity is started and awaitingCameraResult
                // is set, so the current screen is rebuilt on return. Otherwise the app falls back
                // to home and shows a toast.
                if (arCoreAvailability!!.isSupported) {
                    awaitingCameraResult = true
                    val faceLandmarks =
                        Intent(this, FaceLandmarksActivity::class.java)
                    startActivity(faceLandmarks)
                } else {
                    selectMenuItem(R.id.menu_home)
                    Toast.makeText(
                        requireContext(), "Device not supported",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            R.id.menu_sound_cloud -> {
                PreferenceStore.getDecryptedString(requireContext(), toNewLabel("sound_cloud"))
                    ?.let {
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                it
                            )
                        )
                    }?.let {
                        startActivity(
                            it
                        )
                    }
                if (isConnected(requireContext())) {
                    AnalyticsTracker.logCmsScreenView(
                        requireContext() as Activity,
                        ButtonEvent.Android_Sound_Cloud
                    )
                }
            }
        }
        // The four outside-page entries skip this block, so the screen behind the browser keeps
        // its toolbar state and "POSITION" is not written. The camera and AR entries do run it,
        // using the unchanged selectedMenuId.
        if (!((
            id == R.id.menu_new_balance_store
            || id == R.id.menu_virtual_expo || id == R.id.menu_virtual_goodie_bag
            || id == R.id.menu_sound_cloud))
        ) {
            // Any screen other than home, or an unset 0, gets an opaque toolbar, a visible shadow
            // and container padding equal to the toolbar height, so its content starts below the
            // bar.
            if (selectedMenuId != R.id.menu_home && selectedMenuId != 0) {
                if (supportActionBar != null) {
                    supportActionBar!!.setBackgroundDrawable(
                        resources.getDrawable(R.color.colorPrimarytoolbar)
                    )
                }
                val tv: TypedValue = TypedValue()
                // The measured height is 0 before the first layout pass, for example when
                // selection happens during onCreate. In that case the theme's actionBarSize is
                // converted to pixels instead. For example, 56dp on a 3.0-density screen gives 168
                // px.
                var actionBarHeight: Int =
                    toolbar.getMeasuredHeight()
                if (actionBarHeight == 0) {
                    if (theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(
                            tv.data,
                            resources.displayMetrics
                        )
                    }
                }
                shadowLayout!!.visibility = View.VISIBLE
                containerLayout!!.setPadding(0, actionBarHeight, 0, 0)
                infoImage.visibility = View.GONE
                footerImage!!.scaleType = ImageView.ScaleType.FIT_XY
            } else {
                if (supportActionBar != null) {
                    supportActionBar!!.setBackgroundDrawable(
                        ColorDrawable(
                            Color.TRANSPARENT
                        )
                    )
                    supportActionBar!!.title = ""
                }
                // INVISIBLE rather than GONE, so the shadow view keeps its layout space on home.
                shadowLayout!!.visibility = View.INVISIBLE
                containerLayout!!.setPadding(0, 0, 0, 0)
                resetFooter()
            }
            // Written after every in-app selection, so a recreated activity reopens the last
            // screen shown.
            PreferenceStore.putInt(this, "POSITION", selectedMenuId)
            supportInvalidateOptionsMenu()
        }
    }

    /**
     * Creates a temp JPEG in the external cache, with a name built from an "IMG_" prefix plus a
     * timestamp and a random suffix added by createTempFile. The file is shared through
     * FileProvider and the capture intent is started with request code 103. The authority must
     * match the provider declared for this app and cover the cache directory, otherwise
     * getUriForFile throws.
     */
    fun launchCamera() {
        val intent: Intent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        val timeStamp: String = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            .format(Date()) + "_"
        // On IOException the file, and so cameraImageUri, are null.
        photoFile = try {
            File.createTempFile(timeStamp, ".jpg", externalCacheDir)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }

        cameraImageUri = photoFile?.let {
            FileProvider.getUriForFile(
                this@MainActivityWithDrawer,
                "com.tcs.nychalf2014.provider",
                it
            )
        }
        // If no app can handle the capture intent, nothing is launched and no message is shown.
        intent.resolveActivity(packageManager)?.let {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

            val currentapiVersion: Int = Build.VERSION.SDK_INT
            // These extras are unofficial front-camera hints, and camera apps may ignore them.
            // CAMERA_FACING takes Camera.CameraInfo values, where 1 is the front camera.
            if (currentapiVersion < Build.VERSION_CODES.O) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            } else if (currentapiVersion >= Build.VERSION_CODES.O) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }

            // The result is handled in onActivityResult under code 103, which opens
            // SelfieActivity.
            startActivityForResult(intent, 103)
        }
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the next onResume reads the new notification's extras.
        // Clearing wasPushHandled lets it be processed.
        setIntent(intent)
        wasPushHandled = false
    }

    /**
     * Acts on a notification only once per intent. It skips launches from recent apps, intents
     * already handled, and the first resume after a configuration-driven recreate. It needs a
     * non-empty "pushMessage" and a "pushType" of BROADCAST or normal, case-insensitive. A "type"
     * containing "0" shows home plus a message dialog, and one containing "3" opens the module
     * named in "module_name". Example: type "30" contains "0", so the home branch wins.
     */
    fun handlePushIntent() {
        val messageType: String? =
            intent.getStringExtra("type")
        val moduleNames: String? =
            intent.getStringExtra("module_name")
        if (!isActivityAlive(requireContext())) return
        val intent: Intent = getIntent()
        val extras = intent.extras
        val isLaunchedFromHistory: Boolean = (intent.flags and
            Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0)
        val isActivityRecreating = PreferenceStore.getBoolean(
            requireContext(),
            "activity_recreating"
        )
        // wasPushHandled is set before any screen change, so an exception during selection cannot
        // cause the intent to be handled again on the next resume.
        if (!isLaunchedFromHistory && !wasPushHandled && !isActivityRecreating) {
            wasPushHandled = true
            // Open activity on notification click
            if (extras != null && getIntent().hasExtra("pushMessage")) {
                val pushMessage: String = getIntent().getStringExtra("pushMessage")!!
                var pushType: String? = null
                if (getIntent().hasExtra("pushType")) {
                    pushType = getIntent().getStringExtra("pushType")
                }
                if (isNotEmpty(pushMessage)
                    && isNotEmpty(pushType)
                    && (pushType.equals("BROADCAST", ignoreCase = true)
                        || pushType.equals("normal", ignoreCase = true))
                ) {
                    // Type "0" shows the message on the home screen, type "3" opens the named module
                    if (messageType!!.contains("0")) {
                        selectMenuItem(R.id.menu_home)
                        showNotificationDialog(pushMessage)
                    } else if (messageType.contains("3")) {
                        var isModuleFound: Boolean = false
                        // Every key found as a substring of module_name selects its screen, in
                        // insertion order, so the last match stays visible. Example:
                        // "Gallery,Donate" selects Gallery and then Donate, leaving Donate shown.
                        for (entry in menuIds?.entries ?: throw NullPointerException()) {
                            val moduleName: String = entry.key
                            if (moduleNames!!.contains(moduleName)) {
                                menuIds?.get(moduleName).toString()
                                try {
                                    if (menuIds?.get(moduleName) != null) {
                                        selectMenuItem(menuIds?.get(moduleName)!!)
                                    }
                                } catch (e: Exception) {
                                    // If selection throws, the app falls back to home for this
                                    // module.
                                    selectMenuItem(R.id.menu_home)
                                }
                                isModuleFound = true
                            }
                        }
                        // With no matching module, home and the message dialog are shown, unless
                        // module_name contains "setings_key", in which case no screen changes and
                        // no dialog appears.
                        if (!isModuleFound) {
                            if (!moduleNames!!.contains("setings_key")) {
                                selectMenuItem(R.id.menu_home)
                                showNotificationDialog(pushMessage)
                            }
                        }
                    }
                }
            }
        }
        // Cleared on every pass that gets past the activity-alive check, so only one resume after
        // a recreate is skipped.
        PreferenceStore.putBoolean(requireContext(), "activity_recreating", false)
    }

    /**
     * Asks the fragment manager to pop each back-stack entry, then removes currSelectedFragment
     * with commitAllowingStateLoss, which does not throw after the state has been saved. Any
     * exception is printed and swallowed, so callers go on with the switch.
     */
    fun popBackStack() {
        try {
            if (!isActivityAlive(requireContext())) {
                return
            }
            val fragmentManager = supportFragmentManager
            val count = fragmentManager.backStackEntryCount
            for (index in 0 until count) {
                fragmentManager.popBackStack()
            }
            if (currSelectedFragment == null) {
                return
            }
            val transaction: FragmentTransaction =
                fragmentManager.beginTransaction()
            val fragment = currSelectedFragment
            transaction.remove(fragment!!)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empties the back stack, records id as selectedMenuId and sets the title when an action bar
     * exists. It then replaces the container with currSelectedFragment, which the caller must set
     * first, and checks the matching drawer item. Every caller in this class passes -1 as res, so
     * the item's icon is never changed here.
     */
    fun showFragment(
        id: Int,
        actionTitle: String,
        res: Int,
        tag: String
    ) { //pop everything previous fragment from backstack
        popBackStack()
        selectedMenuId = id
        val actionBar = mActionBar
        if (actionBar != null) {
            setupActionBarTitle(
                applicationContext,
                actionTitle,
                actionBar
            )
        }
        toolbarGif.visibility = View.GONE
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction =
            fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.rl_container_main_activity_drawer, currSelectedFragment!!)
        fragmentTransaction.addToBackStack(tag)
        // A plain commit throws if it runs after the activity's state has been saved, unlike the
        // removal in popBackStack.
        fragmentTransaction.commit()

        //Set selected menu item checked
        val menuItem: MenuItem? = navigationView.menu.findItem(id)
        if (menuItem != null) {
            menuItem.isChecked = true
            if (res > 0) {
                menuItem.setIcon(res)
            }
        }
    }

    /**
     * Called from the spectator corner screen. After the child screen is selected, selectedMenuId
     * is pointed back at the corner, except for the camera, store and expo entries, so the drawer
     * highlights the corner and back navigation returns to it. "POSITION" was already saved inside
     * selectMenuItem with the child's id.
     */
    override fun selectSpectatorCorner(item: Int) {
        selectMenuItem(item)
        if (!(item == R.id.menu_framecam || item == R.id.menu_new_balance_store
                    || item == R.id.menu_virtual_expo)) {
            selectedMenuId = R.id.menu_spectator_corner
        }
        val menuItem: MenuItem? =
            navigationView.menu.findItem(R.id.menu_spectator_corner)
        menuItem?.isChecked = true
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectMenuItem(item.itemId)
        // The selection runs first. The drawer closes with animation 200 ms later.
        Handler().postDelayed({ drawerLayout.closeDrawer(GravityCompat.START, true) }, 200)
        return true
    }

    /**
     * Same pattern as selectSpectatorCorner, but the parent is the about screen, so back
     * navigation from the child returns to AboutFragment.
     */
    override fun onItemClicked(item: Int) {
        selectMenuItem(item)
        if (!(item == R.id.menu_framecam || item == R.id.menu_new_balance_store
                    || item == R.id.menu_virtual_expo)) {
            selectedMenuId = R.id.menu_about_nyrr
        }
        val menuItem: MenuItem? = navigationView.menu.findItem(R.id.menu_about_nyrr)
        menuItem?.isChecked = true
    }

    /**
     * Order of checks: an open drawer is closed first. On the landing screen the whole task is
     * finished. Otherwise the back stack is cleared and the parent is chosen from selectedMenuId:
     * a child of the spectator corner or the about screen returns to that parent, the home id
     * calls HomeBackHandler, and any other screen goes to home.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, false)
        } else {
            if (currSelectedFragment is LandingFragment) {
                finishAffinity()
                return
            }
            try {
                popBackStack()
                // Reached when selectedMenuId is home but the shown fragment is not a
                // LandingFragment.
                if (selectedMenuId == R.id.menu_home) {
                    HomeBackHandler.handle(this)
                } else if (selectedMenuId == R.id.menu_spectator_corner
                    && currSelectedFragment !is SpectatorCornerFragment) {
                    selectMenuItem(R.id.menu_spectator_corner)
                } else if (selectedMenuId == R.id.menu_about_nyrr
                    && currSelectedFragment !is AboutFragment) {
                    selectMenuItem(R.id.menu_about_nyrr)
                } else {
                    selectMenuItem(R.id.menu_home)
                    supportInvalidateOptionsMenu()
                    resetFooter()
                    containerLayout!!.setPadding(0, 0, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Hides the info image and stretches the footer image to fill its bounds.
     */
    fun resetFooter() {
        infoImage.visibility = View.GONE
        footerImage!!.scaleType = ImageView.ScaleType.FIT_XY
    }

    /**
     * Shows the push message in a custom dialog that has no title, uses a white rounded background
     * and is 6/7 of the screen width. For example, a 1080 px wide screen gives 6480 / 7 = 925 px
     * after integer division. Any exception, including a null window rejected by requireNonNull,
     * is printed and the dialog is skipped.
     */
    fun showNotificationDialog(message: String) {
        try {
            val dialog = Dialog(requireContext())
            val displaymetrics: DisplayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displaymetrics)
            val width: Int = displaymetrics.widthPixels
            val dialogView: View =
                View.inflate(requireContext(), R.layout.custom_dialog, null)
            val tvName: TextView = dialogView.findViewById(R.id.tv_name)
            tvName.setText(R.string.notification_title)
            val tvDescription: TextView = dialogView.findViewById(R.id.tv_description)
            tvDescription.text = message
            val closeDialog: TextView = dialogView.findViewById(R.id.tv_ok)
            closeDialog.setOnClickListener(DismissDialogClickListener(dialog))

            // requestFeature must come before setContentView. Calling it after content has been
            // added throws.
            Objects.requireNonNull(dialog.getWindow())?.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(
                requireContext().getResources()
                    .getDrawable(R.drawable.oneday_dialog_bg_white)
            )
            dialog.setContentView(dialogView)
            // Touches outside the dialog do not close it, but the back key does, and so does the
            // OK view.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            dialog.window?.setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT)
            if (!dialog.isShowing) {
                dialog.dismiss()
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * PUSH_DONE records whether push is active: it is set to true here and to false in
     * onPushStopped. onPushReset changes nothing.
     */
    override fun onPushStarted() {
        PreferenceStore.putBoolean(requireContext(), "PUSH_DONE", true)
    }

    override fun onPushReset() {
    }

    override fun onPushStopped() {
        PreferenceStore.putBoolean(requireContext(), "PUSH_DONE", false)
    }

    override fun onPushError(message: String?) {
        // The same deregistration error text is shown whatever message is passed in.
        Toast.makeText(
            requireContext(), getString(R.string.error_unable_to_deregister_push),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // For code 101, a grant saves device info. A denial sets the first-run flag, which is
        // written only while it is still false. An empty grantResults, which happens when the
        // request is cancelled, counts as a denial.
        if (requestCode == 101) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveDeviceInfo(requireContext())
            } else {
                if (!PreferenceStore.getBoolean(
                        requireContext(),
                        "READ_PHONE_SATE_PERMISSION_FIRST_RUN"
                    )
                ) {
                    PreferenceStore.putBoolean(
                        requireContext(),
                        "READ_PHONE_SATE_PERMISSION_FIRST_RUN",
                        true
                    )
                }
            }
        } else if (requestCode == 102) {
            // Code 102 is the camera request made from the camera menu entry. A grant starts the
            // camera directly, skipping the analytics event and the awaitingCameraResult flag set
            // in selectMenuItem.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera()
            } else {
                Toast.makeText(this, R.string.camera_no_camera_permission, Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns the activity itself, while getAppContext returns the application context.
     */
    override fun getActivityContext(): Context {
        return this
    }

    override fun onResume() {
        super.onResume()
        try {
            // After the camera or AR activity returns, the saved screen is selected again, which
            // builds a new fragment instance and reapplies the toolbar styling. That also clears
            // awaitingCameraResult.
            if (awaitingCameraResult) {
                selectMenuItem(selectedMenuId)
            }
            // Runs on every resume. wasPushHandled and the recreating flag keep one intent from
            // being acted on twice.
            handlePushIntent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the dialog it closes, so one instance is created per dialog shown.
     */
    class DismissDialogClickListener(val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
}
