/*
 * Checks the app shell. It covers the splash screen's timed hand-off to MainActivityWithDrawer,
 * the drawer's mapping from menu items to fragment and toolbar title, and the order in which Back
 * unwinds. It also checks that recreation and AppShortcut intents open the right section, and that
 * LandingSelectionActivity stores the runner or spectator choice. Fragments are read through
 * shown() and titles through title(), and the SCREENS table drives the drawer test, each row
 * compared with the fragment's class name as a string.
 */
package com.tcs.nychalf2014;

import static com.tcs.nychalf2014.ContentPagesTest.main;
import static com.tcs.nychalf2014.ContentPagesTest.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.brimeria.marathon2014.augmented_medal.FaceLandmarksActivity;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.brimeria.marathon2014.splash_screen.SplashScreen;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.about.AboutFragment;
import app.analytics.PreferenceStore;
import app.landing.LandingFragment;
import app.race.audio.AudioPlayerFragment;
import app.settings.NotificationSettingsFragment;
import app.spectator.SpectatorCornerFragment;

/** J1 start-up (splash → main), J2 drawer shell and Back policy, J3 runner/spectator choice. */
@RunWith(AppTestRunner.class)
public class ShellTest {
    /** Each drawer entry that opens a screen: id, screen class, toolbar title. */
    private static final Object[][] SCREENS = {
            {R.id.menu_settings, "app.settings.NotificationSettingsFragment", R.string.heading_settings},
            {R.id.menu_poll, "app.poll.ui.PollFragment", R.string.heading_opinion_poll},
            {R.id.menu_spectator_corner, "app.spectator.SpectatorCornerFragment", R.string.heading_spectator_corner},
            {R.id.menu_donate, "app.cms.pages.CmsPagesFragment", R.string.heading_charity},
            {R.id.menu_audio, "app.race.audio.AudioPlayerFragment", R.string.heading_bring_start},
            {R.id.menu_cheer_cards, "app.daldetia.template.ui.TemplateCardFragment", R.string.heading_cheer_cards},
            {R.id.menu_about_the_race, "app.cms.pages.CmsPagesFragment", R.string.heading_about_the_race},
            {R.id.menu_about_nyrr, "app.about.AboutFragment", R.string.heading_about_nyrr},
            {R.id.menu_featured_bios, "app.cms.pages.CmsPagesFragment", R.string.heading_featured_bios},
            {R.id.menu_runner_name_wall, "app.dornevan.DorneVanFragment", R.string.heading_runner_name_wall},
            {R.id.menu_media, "app.fenvevik.details.FenveVikDetailsFragment", R.string.heading_gallery},
            {R.id.menu_terms, "app.cms.pages.CmsPagesFragment", R.string.heading_terms},
            {R.id.menu_spectator_pack, "app.listeners.SpectatorPackFragment", R.string.heading_spectator_pack},
            {R.id.menu_social, "app.social.twitter.TwitterSocialFragment", R.string.heading_twitter},
            {R.id.menu_raceready, "app.cms.pages.CmsPagesFragment", R.string.heading_race_ready},
    };

    /**
     * Reads the toolbar title from the support action bar's custom view, which must be a TextView
     * or the cast fails.
     */
    static String title(MainActivityWithDrawer main) {
        return ((TextView) main.getSupportActionBar().getCustomView()).getText().toString();
    }

    @Test
    public void splashOpensTheMainScreenAfterFourSecondsAndMarksTheUserASpectator() {
        // The splash must not start anything by 3900 ms but must have done so by 4100 ms, so its
        // timer fires within that window. Passing through the splash stores "2" for
        // IsRunnerParticipant, a value the role screen below never stores.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityWithDrawer.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("2", PreferenceStore.getString(splash, "IsRunnerParticipant"));

        MainActivityWithDrawer main = Robolectric.buildActivity(MainActivityWithDrawer.class, next).setup().get();
        assertTrue(shown(main) instanceof LandingFragment);
    }

    @Test
    public void everyDrawerItemOpensItsScreenWithItsTitle() {
        MainActivityWithDrawer main = main();
        NavigationView nav = main.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        // The menu holds 22 items, more than the table lists, and the play-run tile's id is not
        // among them; the play-run test reaches it from the spectator corner screen.
        assertEquals(22, menu.size());
        assertNull(menu.findItem(R.id.tv_spect_corner_play_run));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (Object[] screen : SCREENS) {
            // Each row opens the drawer without animation and selects the item as the menu would.
            // It then checks the shown fragment's class, the title and the checked state. The 250
            // ms idle runs delayed main-looper work from that selection before the drawer closes
            // for the next row.
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(menu.performIdentifierAction((Integer) screen[0], 0));
            Fragment fragment = shown(main);
            assertEquals(screen[1], fragment.getClass().getName());
            assertEquals(main.getString((Integer) screen[2]), title(main));
            assertTrue(menu.findItem((Integer) screen[0]).isChecked());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            drawer.closeDrawer(GravityCompat.START, false);
        }
        drawer.openDrawer(GravityCompat.START, false);
        // Home brings back LandingFragment with an empty title.
        assertTrue(menu.performIdentifierAction(R.id.menu_home, 0));
        assertTrue(shown(main) instanceof LandingFragment);
        assertEquals("", title(main));
    }

    @Test
    public void backClosesTheDrawerThenReturnsChildToParentThenHomeThenLeaves() {
        MainActivityWithDrawer main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // An open drawer is closed first and the screen stays as it was. A child opened from a
        // screen, such as charity from About or audio from the spectator corner, goes back to that
        // screen. A top-level section goes back to landing, and Back on landing finishes the
        // activity.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(main) instanceof LandingFragment);

        main.selectMenuItem(R.id.menu_about_nyrr);
        ((AboutFragment) shown(main)).getView().findViewById(R.id.btn_donate).performClick();
        assertEquals(main.getString(R.string.heading_charity), title(main));
        main.onBackPressed();
        assertTrue(shown(main) instanceof AboutFragment);

        main.selectMenuItem(R.id.menu_spectator_corner);
        shown(main);
        main.selectSpectatorCorner(R.id.menu_audio);
        assertTrue(shown(main) instanceof AudioPlayerFragment);
        main.onBackPressed();
        assertTrue(shown(main) instanceof SpectatorCornerFragment);

        main.onBackPressed();
        assertTrue(shown(main) instanceof LandingFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithHomeSelectedButNoHomeScreenLeavesTheApp() {
        // An AppShortcut intent for menu_virtual_expo leaves no fragment in the container. Back
        // must then finish at once.
        MainActivityWithDrawer main = Robolectric.buildActivity(MainActivityWithDrawer.class,
                new Intent("AppShortcut").putExtra("fragmentId", R.id.menu_virtual_expo)).setup().get();
        assertNull(shown(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreationReopensTheLastSectionAndAShortcutOpensItsSection() {
        // A shortcut intent opens settings directly. After a move to About, recreate() must
        // restore About and its title, not the shortcut's section.
        ActivityController<MainActivityWithDrawer> controller = Robolectric.buildActivity(MainActivityWithDrawer.class,
                new Intent("AppShortcut").putExtra("fragmentId", R.id.menu_settings)).setup();
        assertTrue(shown(controller.get()) instanceof NotificationSettingsFragment);
        controller.get().selectMenuItem(R.id.menu_about_nyrr);
        shown(controller.get());
        controller.recreate();
        MainActivityWithDrawer again = controller.get();
        assertTrue(shown(again) instanceof AboutFragment);
        assertEquals(again.getString(R.string.heading_about_nyrr), title(again));
    }

    @Test
    public void arMedalFromTheDrawerOpensOnceAndComesBackToTheFormerScreen() {
        ActivityController<MainActivityWithDrawer> controller = Robolectric.buildActivity(MainActivityWithDrawer.class).setup();
        MainActivityWithDrawer main = controller.get();
        main.selectMenuItem(R.id.menu_about_nyrr);
        Fragment about = shown(main);
        // Clears earlier starts so the next one read is the AR start. Pause and resume must not
        // start FaceLandmarksActivity again, and the loop checks every start queued since then.
        // The former About screen and its title must stay.
        shadowOf(main).clearNextStartedActivities();
        main.selectMenuItem(R.id.menu_ar);
        assertEquals(FaceLandmarksActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse("opened again", String.valueOf(next.getComponent()).contains("FaceLandmarksActivity"));
        }
        assertTrue(shown(main) instanceof AboutFragment);
        assertEquals(main.getString(R.string.heading_about_nyrr), title(main));
    }

    @Test
    public void recreatedRoleChoiceShowsOneRoleScreen() {
        ActivityController<LandingSelectionActivity> controller = Robolectric.buildActivity(LandingSelectionActivity.class).setup();
        // After recreation, ll_container must hold exactly one child, so the role screen is not
        // added again on top of the restored one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = controller.get().findViewById(R.id.ll_container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void roleChoiceIsStoredAndNextOpensTheMainScreen() {
        LandingSelectionActivity selection = Robolectric.buildActivity(LandingSelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Next without a choice shows a toast and starts nothing. The latest tap wins: runner
        // stores "0" and spectator "1". Next then starts the main screen, records
        // Runner_POPUP_DONE and finishes the activity.
        selection.findViewById(R.id.ivNext).performClick();
        assertEquals("Please select Runner or Spectator", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(selection).getNextStartedActivity());

        selection.findViewById(R.id.ivRunner).performClick();
        assertEquals("0", PreferenceStore.getString(selection, "IsRunnerParticipant"));
        selection.findViewById(R.id.ivSpectator).performClick();
        assertEquals("1", PreferenceStore.getString(selection, "IsRunnerParticipant"));
        selection.findViewById(R.id.ivNext).performClick();
        assertEquals(MainActivityWithDrawer.class.getName(),
                shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceStore.getBoolean(selection, "Runner_POPUP_DONE"));
        assertTrue(selection.isFinishing());
    }
}
