/*
 * Covers the push switch on the settings screen and the messaging service. Registration and
 * deregistration are checked through the switch's state, the PUSH_DONE preference and
 * PushRoutes.registeredToken, keyed by the device id. The app takes that id from ANDROID_ID or,
 * when there is none and READ_PHONE_STATE is granted, from telephony. While a request is in flight
 * the switch is hidden, so the tests wait for it to become visible again before asserting.
 * deliver() posts a message through MyFirebaseMessagingService and returns its notification's tap
 * intent, which the tap test feeds back into MainActivityWithDrawer.
 */
package com.tcs.nychalf2014;

import static com.tcs.nychalf2014.ContentPagesTest.main;
import static com.tcs.nychalf2014.LandingHomeTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.push.fcm.services.MyFirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.analytics.PreferenceStore;
import app.push.fcm.FcmTokenManager;
import app.poll.ui.PollFragment;
import stub.backend.PushRoutes;

/** J6 settings push switch, J7 incoming messages and token refresh, against the stand-ins. */
@RunWith(AppTestRunner.class)
public class PushTest {

    /** The main screen of a device with the given Android id, showing Settings. */
    static MainActivityWithDrawer settings(String deviceId) {
        Context app = RuntimeEnvironment.getApplication();
        // The Android id is set before main() builds the screen. Passing null leaves the device
        // without one, which sends the switch down the permission path in the second test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        MainActivityWithDrawer main = main();
        main.selectMenuItem(R.id.menu_settings);
        // Runs the queued fragment transaction so the settings views exist when the caller looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void switchOnRegistersTheDeviceAndSwitchOffDeregistersIt() throws Exception {
        MainActivityWithDrawer main = settings("push-device-1");
        SwitchCompat pushSwitch = main.findViewById(R.id.pushSwitch);
        View progress = main.findViewById(R.id.rl_push_prog);
        assertFalse(pushSwitch.isChecked());

        // Clicking shows rl_push_prog and hides the switch until the answer comes, and the await
        // holds until the switch is back. The registered token must then be this device's current
        // Firebase token.
        pushSwitch.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        await("registered", () -> pushSwitch.getVisibility() == View.VISIBLE);
        assertTrue(pushSwitch.isChecked());
        assertTrue(PreferenceStore.getBoolean(main, "PUSH_DONE"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PushRoutes.registeredToken("push-device-1"));

        // Clicking again deregisters: PUSH_DONE turns false and no token is on record for the
        // device id.
        pushSwitch.performClick();
        await("deregistered", () -> pushSwitch.getVisibility() == View.VISIBLE);
        assertFalse(pushSwitch.isChecked());
        assertFalse(PreferenceStore.getBoolean(main, "PUSH_DONE"));
        assertNull(PushRoutes.registeredToken("push-device-1"));
    }

    @Test
    public void withoutADeviceIdTheSwitchAsksForPhoneStateAndRegistersOnceGranted() throws Exception {
        MainActivityWithDrawer main = settings(null);
        SwitchCompat pushSwitch = main.findViewById(R.id.pushSwitch);
        // Without an Android id, the click asks for a permission instead of registering, and the
        // switch stays hidden meanwhile. The request code is read back so the answer below can
        // match it.
        pushSwitch.performClick();
        assertEquals(View.GONE, pushSwitch.getVisibility());
        int requestCode = shadowOf(main).getLastRequestedPermission().requestCode;
        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};

        // a device without an Android id, whose telephony id the app may read (privileged from Android 10)
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                "android.permission.READ_PRIVILEGED_PHONE_STATE");
        // Once READ_PHONE_STATE is granted, the telephony id becomes the device id. Robolectric
        // does not deliver permission results by itself, so the handler is called directly.
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId("push-device-4");
        main.onRequestPermissionsResult(requestCode, phoneState, new int[]{PackageManager.PERMISSION_GRANTED});
        await("registered", () -> pushSwitch.getVisibility() == View.VISIBLE);
        assertTrue(pushSwitch.isChecked());
        assertNotNull(PushRoutes.registeredToken("push-device-4"));
    }

    @Test
    public void aRefusedDeregistrationShowsTheErrorAndPutsTheSwitchBackOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Setting PUSH_DONE before the screen opens makes the switch start checked. IMEI_NO then
        // names a device id that was never registered, so the deregistration the click starts is
        // refused.
        PreferenceStore.putBoolean(app, "PUSH_DONE", true);
        MainActivityWithDrawer main = settings("push-device-never-registered");
        SwitchCompat pushSwitch = main.findViewById(R.id.pushSwitch);
        assertTrue(pushSwitch.isChecked());
        PreferenceStore.putString(main, "IMEI_NO", "push-device-never-registered");

        pushSwitch.performClick();
        await("refused", () -> pushSwitch.getVisibility() == View.VISIBLE);
        // After the refusal the switch goes back on, the error_no_data_available toast shows, and
        // PUSH_DONE stays true.
        assertTrue(pushSwitch.isChecked());
        assertEquals(main.getString(R.string.error_no_data_available), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceStore.getBoolean(main, "PUSH_DONE"));
    }

    @Test
    public void withNotificationsBlockedTheDialogLeadsToTheAppsSettingsPage() {
        Context app = RuntimeEnvironment.getApplication();
        // With notifications turned off for the app, opening settings alone must show the
        // enable-access dialog. Its positive button leads to this app's details page in system
        // settings, addressed by a package: Uri.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivityWithDrawer main = settings("push-device-2");
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.pleaseenablenotifcationaccess), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.getAction());
        assertEquals("package:" + main.getPackageName(), opened.getDataString());
    }

    /** Delivers a message to the messaging service and returns the tap Intent of its notification. */
    static Intent deliver(String message, String type, String module) {
        // Sends the message on /topics/race with message and type in its data, adding module_name
        // only when a module is given. The service is created and started with the wrapped
        // message. The newest posted notification must carry the message text, and the Intent
        // saved in its content PendingIntent is returned.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("/topics/race").addData("message", message).addData("type", type);
        if (module != null) builder.addData("module_name", module);
        Robolectric.buildService(MyFirebaseMessagingService.class, FirebaseMessagingService.messageIntent(builder.build()))
                .create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        Notification last = posted.get(posted.size() - 1);
        assertEquals(message, last.extras.getString(Notification.EXTRA_TEXT));
        return shadowOf(last.contentIntent).getSavedIntent();
    }

    @Test
    public void tappingAMessageShowsItAndTappingAModuleMessageOpensTheModule() {
        // Type 0 taps through to the main screen, which shows the message in a dialog titled
        // notification_title, and tv_ok closes it.
        Intent tap = deliver("Bag check closes at 7:30", "0", null);
        assertEquals(MainActivityWithDrawer.class.getName(), tap.getComponent().getClassName());
        ActivityController<MainActivityWithDrawer> controller = Robolectric.buildActivity(MainActivityWithDrawer.class, tap).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bag check closes at 7:30", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(controller.get().getString(R.string.notification_title),
                ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        // a link type without a link keeps the main screen as the tap
        assertEquals(MainActivityWithDrawer.class.getName(), deliver("Results are up", "1", null).getComponent().getClassName());

        // Type 3 with module OpinionPoll is delivered as a new intent to the running activity. It
        // must switch the main container to PollFragment and set the poll heading as the title.
        Intent pollTap = deliver("Tell us how the race went", "3", "OpinionPoll");
        controller.pause().newIntent(pollTap).resume();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivityWithDrawer main = controller.get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rl_container_main_activity_drawer) instanceof PollFragment);
        assertEquals(main.getString(R.string.heading_opinion_poll), ShellTest.title(main));
    }

    @Test
    public void aRefreshedTokenRegistersTheDeviceThatWasWaitingForIt() throws Exception {
        // process-wide singletons that outlive a test's Application under Robolectric
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Clearing the LocalBroadcastManager singleton makes the next getInstance bind to this
        // test's Application. Broadcasts the service sends can then reach receivers registered by
        // this test's activity.
        instance.setAccessible(true);
        instance.set(null, null);
        // Resets the token manager's registered flag and deletes the instance id, so the device
        // starts this test with no token.
        FcmTokenManager.isRegistered = false;
        FirebaseInstanceId.getInstance().deleteInstanceId();
        MainActivityWithDrawer main = settings("push-device-3");
        SwitchCompat pushSwitch = main.findViewById(R.id.pushSwitch);
        // With no token, the click leaves the switch hidden and nothing is registered; the device
        // is left waiting.
        pushSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pushSwitch.getVisibility());
        assertNull(PushRoutes.registeredToken("push-device-3"));

        // A new token, delivered through the service's token-refresh intent, must complete the
        // waiting registration with exactly that token.
        String token = FirebaseInstanceId.getInstance().newToken();
        Robolectric.buildService(MyFirebaseMessagingService.class, FirebaseMessagingService.newTokenIntent(token))
                .create().startCommand(0, 1);
        await("registered with the new token", () -> pushSwitch.getVisibility() == View.VISIBLE);
        assertTrue(pushSwitch.isChecked());
        assertEquals(token, PushRoutes.registeredToken("push-device-3"));
    }
}
