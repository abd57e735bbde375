/*
 * Drives the app from launch to the home screen in one JUnit method and reports what appears. The
 * splash activity is built, and the main looper is advanced on simulated time until the splash
 * starts its next activity. That same intent is reused to build the drawer activity, so the home
 * screen gets the extras it would get after a real launch. The method then walks the action bar,
 * the drawer menu and the content container to print their visible texts. Finally it draws the
 * decor view into a bitmap and saves it as a PNG.
 */
package com.tcs.nychalf2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.splash_screen.SplashScreen;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the app as the launcher would, lets the splash run out, shows the
 * home screen, prints what it shows and saves target/start.png. Not part of the test run.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Four seconds of looper time let the splash's delayed work run. If the splash starts no
        // activity, next is null and the following line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened: " + next.getComponent().getClassName());

        MainActivityWithDrawer main = Robolectric.buildActivity(MainActivityWithDrawer.class, next).setup().get();
        // Each pass sleeps in real time so replies arriving on another thread can post their
        // results, then runs whatever they posted to the main looper. Thirty passes give about
        // three seconds of wall time.
        for (int i = 0; i < 30; i++) { // the home screen's calls to the stand-in backend
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View title = main.getSupportActionBar().getCustomView();
        // The action bar may carry a custom TextView as its title; otherwise the plain title is
        // printed.
        System.out.println("Title: " + (title instanceof TextView ? ((TextView) title).getText() : main.getSupportActionBar().getTitle()));
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) items.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        System.out.println("Drawer: " + items);
        StringBuilder texts = new StringBuilder();
        collectTexts(main.findViewById(R.id.rl_container_main_activity_drawer), texts);
        System.out.println("Home: " + texts);

        View root = main.getWindow().getDecorView();
        // The decor view has a size only because setup() ran a layout pass under the qualifiers in
        // @Config. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // mkdirs creates the folder when it is absent. The path is relative to the JVM's working
        // directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Walks the tree depth-first and appends the text of each shown, non-empty TextView in
        // child order, separated by " | ". Hidden or empty TextViews and non-text leaves add
        // nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
