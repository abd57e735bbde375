/*
 * Shows a splash layout for four seconds. If the base activity's isCreated flag is then set, it
 * stores a preference value, closes itself and opens the drawer activity; otherwise it only
 * closes. Touch events are consumed, and the back key closes the screen early.
 */
package com.brimeria.marathon2014.splash_screen;

import app.analytics.PreferenceStore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.nychalf2014.R;

public final class SplashScreen extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super. onCreate(savedInstanceState);
        // Applied before setContentView so the layout is inflated with the splash theme.
        setTheme(R.style.splash_theme);
        setContentView(R.layout.activity_splash_screen);
        // Leave the splash screen after a fixed delay
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs on the main thread 4000 ms after onCreate, even if back was pressed first,
                // and isCreated decides whether to navigate.
                if (SplashScreen.this.isCreated)  {
                    PreferenceStore.putString(SplashScreen.this.requireContext(), "IsRunnerParticipant", "2");
                    Intent intent = new Intent(SplashScreen.this, MainActivityWithDrawer.class);
                    SplashScreen.this.finish();
                    SplashScreen.this.startActivity(intent);
                } else {
                    SplashScreen.this.finish();
                }

            }
        }, 4000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Touches are consumed while the splash screen is shown
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return super. onKeyDown(keyCode, event);
    }
}
