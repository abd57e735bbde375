/*
 * Checks the two parts the countdown is built from, below the screen level. The first is
 * DetailPresenterImpl.loadTimer with TimerSourceImpl, which fetches the server time, stores the
 * timer modules and race time, and hands the time to the screen. The second is
 * TimerWidgetCustomLayout, which turns a stored race time and a given current time into padded
 * day, hour, minute and second fields and keeps ticking on the main looper. A recording
 * LoginScreen captures each handed-on time in a queue, and its next() idles the looper until a
 * time arrives. Widget tests store raceTime first and then feed setTimer fixed clocks, so every
 * expected field can be worked out by hand.
 */
package com.tcs.nychalf2014;

import static com.tcs.nychalf2014.SocialTest.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tcs.marathonproduct.common.features.timer.TimerWidgetCustomLayout;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.analytics.PreferenceStore;
import app.landing.source.TimerSourceImpl;
import app.login.presenter.DetailPresenterImpl;
import app.login.view.LoginScreen;
import app.settings2.AppConfig;
import app.settings2.SharedPrefsKt;

/** The rules the countdown rests on: the Time call (TimerSourceImpl) and the widget's formatting. */
@RunWith(AppTestRunner.class)
public class LandingRulesTest {

    /** A screen that records what the presenter hands on to the widget. */
    static final class Screen implements LoginScreen {
        /**
         * Filled by showTimer; the queue keeps replies in arrival order across the two loads of
         * one test.
         */
        final BlockingQueue<String> times = new LinkedBlockingQueue<>();

        @Override
        public Context getAppContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showTimer(String serverTime) {
            times.add(serverTime);
        }

        /** The next time handed on; replies come on the main looper. */
        String next() throws InterruptedException {
            // Waits up to about ten seconds, idling the main looper on each pass because the reply
            // is posted there. If nothing came, poll returns null and the caller's assertion
            // fails.
            for (int i = 0; i < 200 && times.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return times.poll();
        }
    }

    @Test
    public void timeStoresModulesAndRaceTimeAndA304KeepsThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Screen screen = new Screen();
        // A fresh app has no stored timer version, so this first load gets the full reply, and the
        // stored values are checked once the time has come back.
        new DetailPresenterImpl(screen).loadTimer("nychalf", "en");
        // The server time is handed on as yyyy-MM-dd HH:mm:ss with no zone, the form that setTimer
        // takes.
        assertTrue(screen.next().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("3", PreferenceStore.getString(app, "lastTimerVersionNew"));
        assertEquals("1.0", PreferenceStore.getString(app, "android_versionNew"));
        assertEquals("https://www.example.org/half/join", PreferenceStore.getString(app, "join_urlNew"));
        // The race time is kept together with its zone offset, here four hours behind GMT.
        assertTrue(SharedPrefsKt.getLanguageString(app, "raceTime").endsWith(" GMT-04:00"));

        // the stored lastTimerVersion is current: 304, the server time still comes, nothing is rewritten
        SharedPrefsKt.putStoredValue(app, "android_versionNew", "kept");
        // This second load follows the overwrite of android_versionNew; had the reply been stored
        // again, the value would no longer read "kept".
        new DetailPresenterImpl(screen).loadTimer("nychalf", "en");
        assertTrue(screen.next().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("kept", PreferenceStore.getString(app, "android_versionNew"));
    }

    @Test
    public void unreachableServerCountsFromTheDeviceClock() throws Exception {
        String base = AppConfig.commonBaseUrl;
        // Points the static base URL at localhost port 1 so the request fails. The finally
        // restores it because every test shares that field.
        AppConfig.commonBaseUrl = "http://localhost:1/";
        try {
            Screen screen = new Screen();
            new DetailPresenterImpl(screen).loadTimer("nychalf", "en");
            // On failure the screen still receives a time: the empty string, which leaves the
            // countdown to the device clock.
            assertEquals("", screen.next());
        } finally {
            AppConfig.commonBaseUrl = base;
        }
    }

    @Test
    public void httpDateBecomesGmtTimeOnA24HourClock() {
        // The GMT date keeps its clock time. The -0500 date moves five hours forward, so 18:59:59
        // becomes 23:59:59 GMT. A null header gives null instead of an exception.
        assertEquals("2026-12-15 12:30:05", TimerSourceImpl.formatServerTime(null, "Tue, 15 Dec 2026 12:30:05 GMT"));
        assertEquals("2026-12-15 23:59:59", TimerSourceImpl.formatServerTime(null, "Tue, 15 Dec 2026 18:59:59 -0500"));
        assertNull(TimerSourceImpl.formatServerTime(null, null));
    }

    private static TimerWidgetCustomLayout widget(String raceTime) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // raceTime is stored before the widget is created and attached, so it is already in place
        // when the widget reads it.
        SharedPrefsKt.putStoredValue(activity, "raceTime", raceTime);
        TimerWidgetCustomLayout widget = new TimerWidgetCustomLayout(activity);
        activity.setContentView(widget);
        return widget;
    }

    @Test
    public void widgetPadsUnitsNamesOneDayAndRollsOverAtTheMinute() {
        // A race at 2027-01-02 00:00 GMT with now at 2026-12-31 23:59:57 leaves 1 day, 0 hours, 0
        // minutes and 3 seconds. With exactly one day left, the label is the timer_day string.
        TimerWidgetCustomLayout widget = widget("2027-01-02 00:00:00 GMT+00:00");
        widget.setTimer("2026-12-31 23:59:57");
        assertEquals("01", text(widget, R.id.tv_day));
        assertEquals(widget.getContext().getString(R.string.timer_day), text(widget, R.id.tv_timer_days));
        assertEquals("00", text(widget, R.id.tv_hour));
        assertEquals("00", text(widget, R.id.tv_min));
        assertEquals("03", text(widget, R.id.tv_sec));

        // the 3 s run out: a new minute starts and one day, hour and minute are borrowed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00", text(widget, R.id.tv_day));
        assertEquals("23", text(widget, R.id.tv_hour));
        assertEquals("59", text(widget, R.id.tv_min));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_timer_container_inner).getVisibility());

        // From 2026-09-20 19:59:30 to 2027-01-02 00:00:00 is 103 days, 4 hours, 0 minutes and 30
        // seconds; a day count wider than two digits is shown in full.
        widget.setTimer("2026-09-20 19:59:30");
        assertEquals("103", text(widget, R.id.tv_day));
        assertEquals("04", text(widget, R.id.tv_hour));
        assertEquals("30", text(widget, R.id.tv_sec));
    }

    @Test
    public void widgetStopsCountingOnceItLeavesTheScreen() {
        TimerWidgetCustomLayout widget = widget("2027-01-02 00:00:00 GMT+00:00");
        // This leaves 1 day and 10 seconds, so the seconds field reads "10".
        widget.setTimer("2026-12-31 23:59:50");
        ((ViewGroup) widget.getParent()).removeView(widget);
        // Three seconds of looper time pass after the widget is detached; the unchanged "10" shows
        // that no tick ran once it was off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("10", text(widget, R.id.tv_sec));
    }

    @Test
    public void widgetHidesOnceTheRaceHasStarted() {
        TimerWidgetCustomLayout widget = widget("2027-01-02 00:00:00 GMT+00:00");
        // One second past the race start hides the countdown and records IS_TIMER_GONE in the
        // preferences.
        widget.setTimer("2027-01-02 00:00:01");
        assertEquals(View.GONE, widget.findViewById(R.id.rl_timer_container_inner).getVisibility());
        assertTrue(PreferenceStore.getBoolean(widget.getContext(), "IS_TIMER_GONE"));
    }
}
