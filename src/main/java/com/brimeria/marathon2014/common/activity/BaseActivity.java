/*
 * Every subclass inherits three things: a ViewPump-wrapped base context, an isCreated flag set
 * during the lifecycle, and a context that can be replaced. getContext, requireContext and
 * getMContext all return that same context. navigationHelper is built with the activity when the
 * object is created, before onCreate runs.
 */
package com.brimeria.marathon2014.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of the app's activities: keeps the context the screen works with (the activity itself
 * unless setContext names another), tells whether the activity is alive (isCreated), and offers
 * navigationHelper for Back. Views are inflated through ViewPump, so the Calligraphy default font
 * set up by MarathonApplication applies.
 */
public class BaseActivity extends AppCompatActivity {

    /** True from onCreate until onDestroy. */
    public boolean isCreated;

    public final NavigationHelper navigationHelper = new NavigationHelper(this);

    /**
     * setContext(null) makes getContext return the activity again.
     */
    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping has to happen here, because attachBaseContext runs before onCreate and
        // therefore before any view is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so any code reached during teardown already sees false.
        isCreated = false;
        super.onDestroy();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context != null ? context : this;
    }

    public Context requireContext() {
        return getContext();
    }

    /** The same context, under the name ScreenshotSaver reads. */
    public Context getMContext() {
        return getContext();
    }

    /** Back navigation of a screen: leaves it. */
    public static final class NavigationHelper {
        private final Activity activity;

        NavigationHelper(Activity activity) {
            this.activity = activity;
        }

        public void goBack() {
            // finish closes only this activity; other activities in the task stay.
            activity.finish();
        }
    }
}
