/*
 * Drives the app's main screen under Robolectric and checks what the home screen does on launch:
 * the headings and the running race countdown, device registration with the cached token and
 * master data, the phone-state permission flow, the fun-fact dialog and the update prompt. Each
 * test takes the screen from ContentPagesTest.main, reads texts through SocialTest.text, then
 * waits and inspects. Replies are delivered on the main looper, so every wait sleeps and then
 * idles that looper; nothing queued there appears until the looper runs. Permission answers go in
 * through Activity's own result dispatch. The update test points the stub.data system property at
 * a rewritten landing.json and always clears it afterwards.
 */
package com.tcs.nychalf2014;

import static com.tcs.nychalf2014.ContentPagesTest.main;
import static com.tcs.nychalf2014.SocialTest.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.google.gson.JsonObject;
import com.tcs.marathonproduct.common.features.fun_fact.FunFactIntentService;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.analytics.PreferenceStore;
import app.settings2.SharedPrefsKt;
import stub.backend.Backend;
import stub.backend.LandingRoutes;

/** J4 home screen and J5 fun fact, from the main screen as the app opens it. */
@RunWith(AppTestRunner.class)
public class LandingHomeTest {

    /**
     * Polls up to 200 times with a 50 ms sleep, about ten seconds in all, and idles the main
     * looper after each sleep so posted replies get delivered. The final check runs once more, so
     * a condition that came true on the last pass still passes, and the failure message names what
     * timed out.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    @Test
    public void homeShowsQuickLinksAndARunningCountdownToTheServersRaceTime() throws Exception {
        MainActivityWithDrawer main = main();
        View root = main.getWindow().getDecorView();
        assertEquals(main.getString(R.string.heading_race_ready), text(root, R.id.tv_one));
        assertEquals(main.getString(R.string.heading_about_the_race), text(root, R.id.tv_three));

        // The countdown has no text until the server time has been handled, so the test waits for
        // any text in the day field before reading the widget.
        await("countdown", () -> text(root, R.id.tv_day).length() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_timer_container_inner).getVisibility());
        // Rebuilds the expected day count from the race time the app stored, parsed with its zone
        // suffix. The millisecond difference divided by 86,400,000 truncates to whole days, so 3
        // days 20 hours left gives 3, shown as "03".
        long raceAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.UK)
                .parse(SharedPrefsKt.getLanguageString(main, "raceTime")).getTime();
        long days = (raceAt - System.currentTimeMillis()) / 86_400_000L;
        // The format check only means something while the stored race lies ahead of the clock.
        assertTrue(days > 0);
        assertEquals(String.format(Locale.US, "%02d", days), text(root, R.id.tv_day));

        String seconds = text(root, R.id.tv_sec);
        // idleFor advances the looper clock by two seconds and runs the ticks scheduled in that
        // span, so a running countdown must have changed its seconds field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(seconds, text(root, R.id.tv_sec));
    }

    @Test
    public void homeRegistersTheDeviceAndCachesTokenAndMasterData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The registration is recorded under this ANDROID_ID, which is the key used to look it up
        // below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "landing-device-1");
        ActivityController<MainActivityWithDrawer> controller = Robolectric.buildActivity(MainActivityWithDrawer.class);
        // The country ISO is set on the shadow telephony service before setup() runs onCreate, so
        // the registration sent during launch already sees "us" as its region.
        shadowOf(controller.get().getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        MainActivityWithDrawer main = controller.setup().get();

        // All three values are written from server replies that arrive later, so the test waits
        // until the success flag, the decrypted token and the master data are all present.
        await("registration", () -> PreferenceStore.getBoolean(main, "DOWNLOAD_COUNT_SUCCESS")
                && PreferenceStore.getDecryptedString(main, "token_id_2019") != null
                && SharedPrefsKt.getLanguageString(main, "masterdata") != null);
        // LandingRoutes keeps each registration body under its device id; the asserted fields are
        // what the app sent during this launch.
        JsonObject registered = LandingRoutes.registrations().get("landing-device-1");
        assertEquals("nychalf", registered.get("marathonName").getAsString());
        assertEquals("2", registered.get("isParticipant").getAsString());
        assertEquals("us", registered.get("region").getAsString());
        assertEquals("1.0", PreferenceStore.getString(main, "APP_VERSIONOld"));
        assertTrue(SharedPrefsKt.getLanguageString(main, "masterdata").contains("\"eventName\":\"Half Marathon\""));
    }

    @Test
    public void refusingPhoneStateShowsTheExplanationOnce() {
        MainActivityWithDrawer main = main();
        ShadowActivity shadow = shadowOf(main);
        // Launch asks for READ_PHONE_STATE at once; the request is read from the shadow so that
        // its request code can be answered.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // The first refusal shows the explanation dialog with the permission text and with the
        // name line hidden.
        deny(main, request);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.push_permission_dialog), text(dialog.getWindow().getDecorView(), R.id.tvDescription));
        assertEquals(View.GONE, dialog.findViewById(R.id.tvName).getVisibility());

        // OK asks again; a second refusal shows nothing more
        dialog.findViewById(R.id.tvDelete).performClick();
        // The OK button closes the dialog.
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest again = shadow.getLastRequestedPermission();
        // A new request object shows that OK asked again rather than leaving the first request as
        // the last one.
        assertNotSame(request, again);
        deny(main, again);
        // No newer dialog was created, so the latest is still the first one and the explanation
        // appeared only once.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anInterruptedPhoneStateRequestCountsAsRefused() {
        MainActivityWithDrawer main = main();
        // Empty name and result arrays are what the system delivers when a request is interrupted;
        // the app must treat this as a refusal and show the same explanation.
        answer(main, shadowOf(main).getLastRequestedPermission(), new String[0], new int[0]);
        assertEquals(main.getString(R.string.push_permission_dialog),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDescription));
    }

    /** The user refuses: the result comes back as the system delivers it. */
    private static void deny(MainActivityWithDrawer main, ShadowActivity.PermissionsRequest request) {
        // A single DENIED matches the single permission that was asked for; the names and results
        // arrays line up by index.
        answer(main, request, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    private static void answer(MainActivityWithDrawer main, ShadowActivity.PermissionsRequest request, String[] names, int[] results) {
        // Packs the names and results under the extra keys the platform uses for permission
        // replies. It then calls Activity's non-public dispatchRequestPermissionsResult by
        // reflection with the original request code, so the result goes through the same dispatch
        // the system uses.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, result));
        // Dialogs and follow-up requests are posted to the looper, so it is idled before the
        // caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void funFactOfTheDayShowsInADialog() throws Exception {
        // Set before the activity is built so that the launch already sees the fun-fact switch on.
        PreferenceStore.putBoolean(RuntimeEnvironment.getApplication(), "fun-fact-on-off", true);
        MainActivityWithDrawer main = main();

        Intent started;
        // Launch can start several services, so the test walks the recorded queue until the
        // fun-fact one turns up. If the queue runs dry, getNextStartedService returns null and the
        // next assertion reports it.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !FunFactIntentService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("fun fact service not started", started);
        assertEquals("nychalf", started.getStringExtra("marathon-name"));
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and its work runs directly on the test thread.
        Robolectric.buildIntentService(FunFactIntentService.class, started).create().get().onHandleIntent(started);

        await("fun fact dialog", () -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment shown = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        String fact = text(shown.getDialog().getWindow().getDecorView(), R.id.tv_fun_fact_text);
        // The shown fact must be one of the landing data's funFacts, checked as a substring of
        // that array's JSON text.
        assertTrue(fact, Backend.data("landing").getAsJsonArray("funFacts").toString().contains(fact));
        assertTrue(PreferenceStore.getBoolean(main, "FACT_SHOWN_ON_LAUNCH"));
    }

    @Test
    public void updatePromptWhenTheServersAndroidVersionIsNewer() throws Exception {
        // A copy of the landing data, with the first timer module's value raised to 2.5, is
        // written to a fresh temp folder. stub.data is pointed at that folder for this test only.
        File data = Files.createTempDirectory("landing").toFile();
        JsonObject landing = Backend.data("landing");
        landing.getAsJsonObject("timer").getAsJsonArray("modules").get(0).getAsJsonObject().addProperty("value", "2.5");
        Files.write(new File(data, "landing.json").toPath(), landing.toString().getBytes("UTF-8"));
        System.setProperty("stub.data", data.getPath());
        try {
            MainActivityWithDrawer main = main();
            // The Time reply has been handled once android_versionNew holds the raised value 2.5.
            await("Time reply", () -> "2.5".equals(PreferenceStore.getString(main, "android_versionNew")));
            // Home is selected again after the newer version is stored, and the looper is idled so
            // the prompt it raises is showing.
            main.selectMenuItem(R.id.menu_home);
            shadowOf(Looper.getMainLooper()).idle();

            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertTrue(text(prompt.getWindow().getDecorView(), R.id.dialog_text_1).contains("2.5"));
            // Confirming closes the prompt and starts a VIEW intent for a Play Store page.
            prompt.findViewById(R.id.delete_yes).performClick();
            assertFalse(prompt.isShowing());
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/"));
        } finally {
            // The property is cleared in finally so the rewritten data cannot reach tests that run
            // later in the same JVM.
            System.clearProperty("stub.data");
        }
    }
}
