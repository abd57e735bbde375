/*
 * Sends analytics events through the shared FirebaseAnalytics instance held in
 * MarathonApplication. Button taps go out as SELECT_CONTENT with content type buttonClick. Screen
 * views go out as SELECT_CONTENT with content type appScreens, plus a current-screen update. Each
 * logging method reads the shared instance and returns silently when the activity is null or
 * finishing. It then builds a Bundle with the enum's string as ITEM_ID and prints any exception
 * raised inside its try block, so analytics failures there do not reach callers. The overloads
 * taking an enum forward to the typed methods.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brimeria.marathon2014.common.utils.MarathonApplication;

import app.settings2.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {

    public static final void logButtonEvent(Activity activity, ButtonEvent event) {
        // The null check on event runs before the try block, so a null event throws to the caller
        // instead of being printed.
        Intrinsics.checkParameterIsNotNull(event, "event");
        try {
            FirebaseAnalytics firebaseAnalytics = MarathonApplication.firebaseAnalytics;
            // The instance is read before this check; a null or finishing activity ends the call
            // with nothing logged.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.eventName);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "buttonClick");
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                AppConfig.getMarathonName();
            } else {
                // A missing shared instance raises a NullPointerException here, which the catch
                // below turns into a printed stack trace.
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void logScreen(Activity activity, ScreenName page) {
        Intrinsics.checkParameterIsNotNull(page, "page");
        try {
            FirebaseAnalytics firebaseAnalytics = MarathonApplication.firebaseAnalytics;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "appScreens");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, page.screenName);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Besides the event, the same screenName becomes the current screen for this
                // activity.
                firebaseAnalytics.setCurrentScreen(activity, page.screenName, null);
                AppConfig.getMarathonName();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void logCmsScreenView(Activity activity, String page) {
        Intrinsics.checkParameterIsNotNull(page, "page");
        try {
            FirebaseAnalytics firebaseAnalytics = MarathonApplication.firebaseAnalytics;
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // CMS pages are logged under a prefixed name, e.g. page "Home" becomes
            // Android_CMS_Home for both the event and the current screen.
            String screenName = "Android_CMS_" + page;
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "appScreens");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, screenName);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                firebaseAnalytics.setCurrentScreen(activity, screenName, null);
                AppConfig.getMarathonName();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The call form of the screens: a ButtonEvent goes to {@link #logButtonEvent}. */
    public static final void logCmsScreenView(Activity activity, ButtonEvent event) {
        logButtonEvent(activity, event);
    }

    /** The call form of the screens: a ScreenName goes to {@link #logScreen}. */
    public static final void logCmsScreenView(Activity activity, ScreenName page) {
        logScreen(activity, page);
    }
}
