/*
 * Settings screen whose switch turns push notifications on or off, with the stored "PUSH_DONE"
 * flag recording whether push is on. A click first checks notification access through
 * CheckNotificationAccess; without it the toggle is undone and a dialog points to the system app
 * settings. With access, the switch is swapped for a progress view. The flow then either
 * registers, possibly after asking for READ_PHONE_STATE and saving device info, or unregisters
 * through the presenter built in onCreateView. The PushStatusListener callbacks put the switch
 * back, and onPushStarted and onPushStopped also rewrite PUSH_DONE, so the switch and the flag
 * stay in step.
 */
package app.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import app.analytics.AnalyticsTracker
import app.analytics.ButtonEvent
import app.analytics.ConnectivityChecker
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.analytics.getSerialOrAndroidId
import app.analytics.saveDeviceInfo
import app.base.dialog.ToolbarFragment
import app.push.NotificationRegistrar
import app.push.PushStatusListener
import app.push.presenter.PushPresenterImpl
import app.mvp.impl.ViewPresenter

import com.tcs.nychalf2014.R

import support.core.notification.CheckNotificationAccess

class NotificationSettingsFragment : ToolbarFragment(), PushStatusListener{

    /**
     * Holds the ViewPresenter created in onCreateView; register and unregister calls are skipped
     * while it is null.
     */
    private var presenter: NotificationRegistrar? = null
    private lateinit var pushSwitch:SwitchCompat
    /**
     * Shown in place of the switch while a register or unregister request is in progress.
     */
    private lateinit var pushProgress: RelativeLayout


    override fun releaseResources() {

    }

    /**
     * Asks the user to enable notifications; Continue opens this package's details page in system
     * settings as a new task kept out of history and recents, and Cancel just closes. The dialog
     * is built on every call but shown only when PreferenceStore.getBoolean returns true for
     * "PUSH_DONE", called here with true as its extra argument.
     */
    fun showNotificationDialog(){
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage(resources.getString(R.string.pleaseenablenotifcationaccess))
        builder.setPositiveButton(R.string.Cont) { dialog, which ->
           dialog.dismiss()
            // Open this app's system settings page so notifications can be enabled
            var intent =   Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.data = Uri.parse("package:${mContext.packageName}")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(intent)
        }

        builder.setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
        val dialog = builder.create()
        if(PreferenceStore.getBoolean(mContext, "PUSH_DONE", true)){
            dialog.show()
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext is set here, before onCreateView and the click handler use it for preferences,
        // dialogs and permission checks.
        mContext = activity as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_layout, container, false)
        pushProgress = view.findViewById(R.id.rl_push_prog)
        pushSwitch = view.findViewById(R.id.pushSwitch)

        // The switch mirrors the stored flag; when the flag is false the progress view keeps
        // whatever visibility the layout gives it.
        if (PreferenceStore.getBoolean(mContext, "PUSH_DONE")) {
            pushProgress.visibility = View.INVISIBLE
            pushSwitch.isChecked = true
        }else{
            pushSwitch.isChecked = false
        }
        // The PushPresenterImpl is built around the ViewPresenter and then set as its registrar,
        // so the two refer to each other; the fragment talks only to the ViewPresenter.
        val binder = ViewPresenter(this)
        val controller = PushPresenterImpl(binder)
        binder.registrar = controller
        presenter = binder

        return view
    }

    override fun onResume() {
        super.onResume()
        if (ConnectivityChecker.isConnected(mContext)) {
            AnalyticsTracker.logCmsScreenView(mContext, ScreenName.Android_Setting_Screen)


        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without notification access the switch is forced off whatever PUSH_DONE says, and the
        // dialog is offered straight away.
        if(!CheckNotificationAccess(mContext).isEnabled){
            pushSwitch.isChecked=false
            showNotificationDialog()
        }
        pushSwitch.setOnClickListener({ v ->

            if(!CheckNotificationAccess(mContext).isEnabled){
                // The switch has already toggled itself by the time the click listener runs, so
                // flipping it again undoes the user's tap.
                pushSwitch.isChecked = !pushSwitch.isChecked
                showNotificationDialog()
            }else{
                // The switch stays hidden until one of the PushStatusListener callbacks shows it
                // again.
                pushProgress.visibility = View.VISIBLE
                pushSwitch.visibility = View.GONE

                // PUSH_DONE false means push is off, so this tap registers; when it is true, the
                // else branch unregisters.
                if (!PreferenceStore.getBoolean(mContext, "PUSH_DONE")) {
                    // A null id means READ_PHONE_STATE is needed before saveDeviceInfo can
                    // succeed; if saving fails, onPushReset restores the switch in the off state.
                    if (getSerialOrAndroidId(mContext) == null) {
                        if (mContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            if (saveDeviceInfo(mContext)) {
                                enablePush(mContext)
                            } else {
                                onPushReset()
                            }
                        } else {
                            // Request code 101; registering goes on in onRequestPermissionsResult.
                            requestPermissions(arrayOf(android.Manifest.permission.READ_PHONE_STATE), 101)

                        }
                    } else {
                        if (saveDeviceInfo(mContext)) enablePush(mContext) else onPushReset()
                    }
                } else {
                    if (CheckNotificationAccess(mContext).isEnabled) {
                        presenter?.unregister(mContext)
                        // Analytics failures are printed and swallowed so they cannot interrupt
                        // the unregister flow.
                        try {
                            AnalyticsTracker.logCmsScreenView(mContext, ButtonEvent.Android_Push_Notification_ON_Button)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showNotificationDialog()
                    }
                    if (ConnectivityChecker.isConnected(activity))
                        AnalyticsTracker.logCmsScreenView(mContext, ButtonEvent.Android_Push_Notification_ON_Button)
                }

            }
        })
    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 101) {
            // With phone state granted the device id can be saved and push registered; a refusal
            // puts the switch back off.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && saveDeviceInfo(mContext)) {
                enablePush(mContext)
            } else {
                onPushReset()
            }
        }
    }

    /**
     * Registers through the presenter only while notification access is on, logging the event
     * afterwards; otherwise it shows the access dialog instead.
     */
    public fun enablePush(context: Context) {
        if(CheckNotificationAccess(mContext).isEnabled)
        {
            presenter?.register(context)
            try {
                AnalyticsTracker.logCmsScreenView(mContext, ButtonEvent.Android_Push_Notification_OFF_Button)
            } catch (e: Exception) {
                e.printStackTrace()
            }}
        else
        {
            showNotificationDialog()
        }

    }


    /**
     * Called when registration succeeds: stores PUSH_DONE as true and shows the switch checked.
     */
    override fun onPushStarted() {
        pushProgress.visibility = View.GONE
        pushSwitch.visibility = View.VISIBLE
        PreferenceStore.putBoolean(mContext, "PUSH_DONE", true)
        pushSwitch.isChecked = true
    }


    /**
     * Called when push is turned off: stores PUSH_DONE as false and shows the switch unchecked.
     */
    override fun onPushStopped() {
        pushSwitch.visibility = View.VISIBLE
        pushProgress.visibility = View.GONE
        PreferenceStore.putBoolean(mContext, "PUSH_DONE", false)
        pushSwitch.isChecked = false
    }

    /**
     * Shows a generic no-data toast rather than msg, and leaves the switch checked without writing
     * PUSH_DONE.
     */
    override fun onPushError(msg: String) {
        pushProgress.visibility = View.GONE
        pushSwitch.visibility = View.VISIBLE
        Toast.makeText(mContext, getString(R.string.error_no_data_available), Toast.LENGTH_SHORT).show()
        pushSwitch.isChecked = true
    }

    /**
     * Restores the switch in the off state without changing PUSH_DONE; used when device info
     * cannot be saved or the phone-state permission is refused.
     */
    override fun onPushReset() {
        pushProgress.visibility = View.GONE
        pushSwitch.visibility = View.VISIBLE
        pushSwitch.isChecked = false
    }
    override fun onDestroyView() {

        super.onDestroyView()
    }
}
