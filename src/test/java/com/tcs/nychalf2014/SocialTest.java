/*
 * Robolectric tests that drive three drawer screens of the main activity through their real views:
 * the opinion poll, the twitter feed and the runner name wall. Each screen loads over the network
 * from a backend on localhost:8089, and answers from that backend are then checked. Each test
 * builds a new activity with main(). It sets connectivity with online() before opening a screen,
 * because the offline cases expect the error page on the first load. It then opens the screen with
 * open(), which returns the fragment in the drawer's container, and uses await to wait for the
 * asynchronous load. The view flippers show child 0 for content and child 2 for errors. The
 * helpers wait while a flipper shows child 1, so they return once that child is left.
 */
package com.tcs.nychalf2014;

import static com.tcs.nychalf2014.ContentPagesTest.await;
import static com.tcs.nychalf2014.ContentPagesTest.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.marathonproduct.poll.beans.PollArray;
import com.tcs.marathonproduct.poll.beans.PollResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.analytics.PreferenceStore;
import app.dornevan.DorneVanFragment;
import app.dornevan.FacebookLinkSpan;
import app.poll.ui.PollFragment;
import app.social.twitter.TwitterSocialFragment;

/** J10 opinion poll, J11 twitter feed, J12 runner name wall, opened from the drawer of the main screen. */
@RunWith(AppTestRunner.class)
public class SocialTest {

    /**
     * The cast is unchecked: if a caller assigns the result to the wrong fragment type, the
     * ClassCastException surfaces at that assignment, not here.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(MainActivityWithDrawer main, int menuId) {
        main.selectMenuItem(menuId);
        // Runs what the menu selection posted to the main looper, so the container holds the newly
        // selected fragment by the time it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.rl_container_main_activity_drawer);
    }

    static void online(Context context, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ShadowNetworkInfo.newInstance takes the detailed state, type, subtype, availability and
        // state; passing null instead leaves no active network, which is the offline case.
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // ---- opinion poll ----

    static PollFragment openPoll(MainActivityWithDrawer main) throws InterruptedException {
        PollFragment poll = open(main, R.id.menu_poll);
        // Returns with either the questions (child 0) or the error page (child 2); the caller
        // asserts which one it got.
        await(() -> poll.viewFlipper.getDisplayedChild() != 1);
        return poll;
    }

    static View option(PollFragment poll, int question, int option) {
        // Idling first lets the RecyclerViews lay out rows after earlier clicks; getChildAt counts
        // attached child views, so both indices count rows that are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = poll.pollRecyclerView.getChildAt(question).findViewById(R.id.rv_poll_option);
        return options.getChildAt(option);
    }

    /** A vote of another device, posted as the app posts it. */
    static void voteAsAnotherDevice(String answersJson) throws Exception {
        // Each call sends a new random uuid, so every vote is posted under a device id that has
        // not voted before.
        HttpURLConnection http = (HttpURLConnection) new URL(
                "http://localhost:8089/QuestionAnswer/webresources/generic/storeJson").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            // The body is, for example,
            // {"uuid":"…","marathonName":"nychalf","results":[{"qID":"1","optionKey":"A"}]}.
            out.write(("{\"uuid\":\"" + UUID.randomUUID() + "\",\"marathonName\":\"nychalf\",\"results\":" + answersJson + "}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; any status other than 200
        // fails the test.
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void pollIsAnsweredSubmittedAndShowsResultBars() throws Exception {
        MainActivityWithDrawer main = main();
        // A random IMEI_NO makes this device a new voter, so the poll opens on unanswered
        // questions rather than on results.
        PreferenceStore.putString(main, "IMEI_NO", "poll-" + UUID.randomUUID());
        PollFragment poll = openPoll(main);
        assertEquals(0, poll.viewFlipper.getDisplayedChild());
        assertEquals(2, poll.pollRecyclerView.getAdapter().getItemCount());
        assertEquals("Q1: Which part of the course do you like best?", text(poll.pollRecyclerView.getChildAt(0), R.id.tv_question));

        // Only the first question is answered, so the submit must be refused with the
        // compulsory-questions toast while the questions stay on screen.
        option(poll, 0, 2).findViewById(R.id.rb_poll).performClick();
        poll.submitButton.performClick();
        assertEquals(main.getString(R.string.poll_compulsary_questions), ShadowToast.getTextOfLatestToast());
        assertEquals(0, poll.viewFlipper.getDisplayedChild());

        option(poll, 1, 0).findViewById(R.id.rb_poll).performClick();
        poll.submitButton.performClick();
        // Child 0 was already showing before the submit, so waiting on it alone could return at
        // once; the hidden container is what marks the switch to results.
        await(() -> poll.viewFlipper.getDisplayedChild() == 0 && poll.container.getVisibility() == View.GONE);
        View finishLine = option(poll, 0, 2);
        assertEquals("The finish line", text(finishLine, R.id.tv_opt));
        // In results mode the radio button is hidden, the share is written with two leading
        // spaces, and the bar's layout weight equals the percentage, so the single vote gives 100%
        // and a weight of 100.
        assertEquals(View.GONE, finishLine.findViewById(R.id.rb_poll).getVisibility());
        assertEquals("  100%", text(finishLine, R.id.tv_opt_perc));
        assertEquals(100f, ((android.widget.LinearLayout.LayoutParams)
                finishLine.findViewById(R.id.tv_opt_perc_bar).getLayoutParams()).weight, 0f);

        // another device votes; reopening shows the results straight away, shares of both votes
        voteAsAnotherDevice("[{\"qID\":\"1\",\"optionKey\":\"A\"},{\"qID\":\"2\",\"optionKey\":\"A\"}]");
        PollFragment again = openPoll(main);
        // The same IMEI_NO has voted, so the reopened poll goes straight to results with the
        // container hidden.
        assertEquals(View.GONE, again.container.getVisibility());
        assertEquals("  50%", text(option(again, 0, 0), R.id.tv_opt_perc));
        assertEquals("  50%", text(option(again, 0, 2), R.id.tv_opt_perc));
        assertEquals("  100%", text(option(again, 1, 0), R.id.tv_opt_perc));
    }

    @Test
    public void pollRefreshesFromTheErrorPageAndOnPhoneStateGrant() throws Exception {
        MainActivityWithDrawer main = main();
        PreferenceStore.putString(main, "IMEI_NO", "poll-" + UUID.randomUUID());
        // The network is off before the screen opens, so the first load ends on the error page.
        online(main, false);
        PollFragment poll = openPoll(main);
        assertEquals(2, poll.viewFlipper.getDisplayedChild());
        assertEquals(main.getString(R.string.error_no_internet_connectivity), poll.errorMessageView.getText().toString());
        online(main, true);
        // The refresh icon reloads only after connectivity is back, and the wait ends on the
        // questions.
        poll.refreshIcon.performClick();
        await(() -> poll.viewFlipper.getDisplayedChild() == 0);

        // no stored id and no phone-state permission: the poll asks for it, and the grant reloads it
        PreferenceStore.putString(main, "IMEI_NO", null);
        // Robolectric's PackageManager grants the app each permission that its manifest lists
        PackageInfo app = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // Renaming the manifest entry makes Robolectric stop granting READ_PHONE_STATE to
        // activities built afterwards; if the manifest lacked the entry, indexOf would give -1 and
        // the next line would throw.
        int phoneState = Arrays.asList(app.requestedPermissions).indexOf("android.permission.READ_PHONE_STATE");
        app.requestedPermissions[phoneState] = "not.requested";
        // The new activity is built after the change, so it starts without the permission.
        MainActivityWithDrawer fresh = main();
        // The home screen may request permissions of its own; keeping its last request lets the
        // next assertions prove that opening the poll made a new one.
        ShadowActivity.PermissionsRequest homeRequest = shadowOf(fresh).getLastRequestedPermission();
        PollFragment waiting = open(fresh, R.id.menu_poll);
        ShadowActivity.PermissionsRequest request = shadowOf(fresh).getLastRequestedPermission();
        assertNotSame(homeRequest, request);
        assertEquals("android.permission.READ_PHONE_STATE", request.requestedPermissions[0]);
        // Sets a random ANDROID_ID before the grant, so a run does not reuse the value of an
        // earlier one.
        Settings.Secure.putString(fresh.getContentResolver(), Settings.Secure.ANDROID_ID, "android-" + UUID.randomUUID());
        // Restores the manifest entry so that the permission really counts as granted, matching
        // the grant result passed next.
        app.requestedPermissions[phoneState] = "android.permission.READ_PHONE_STATE";
        // A result of 0 is PackageManager.PERMISSION_GRANTED; the poll must reload on it and leave
        // the loading page.
        fresh.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        await(() -> waiting.viewFlipper.getDisplayedChild() == 0);
    }

    @Test
    public void pollRowsKeepTheirOwnOptionsAndAnEmptyPollShowsNoData() throws Exception {
        MainActivityWithDrawer main = main();
        PreferenceStore.putString(main, "IMEI_NO", "poll-" + UUID.randomUUID());
        PollFragment poll = openPoll(main);
        // both question rows are created before the first one is bound
        RecyclerView.Adapter questions = poll.pollRecyclerView.getAdapter();
        // Both holders are created before either is bound. If the rows shared one option list or
        // adapter, binding the second row would leave the first showing 2 options instead of 3.
        RecyclerView.ViewHolder first = questions.createViewHolder(poll.pollRecyclerView, 0);
        RecyclerView.ViewHolder second = questions.createViewHolder(poll.pollRecyclerView, 0);
        questions.bindViewHolder(first, 0);
        questions.bindViewHolder(second, 1);
        assertEquals(3, ((RecyclerView) first.itemView.findViewById(R.id.rv_poll_option)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) second.itemView.findViewById(R.id.rv_poll_option)).getAdapter().getItemCount());

        // a poll without questions, or whose first question has no options
        for (ArrayList<PollArray> empty : Arrays.asList(new ArrayList<PollArray>(),
                new ArrayList<>(Arrays.asList(new PollArray("1", "Q", -1, new ArrayList<>()))))) {
            // Both cases, an empty list and a single question with no options, must end on the
            // error page with the no-data message.
            poll.showPoll(new PollResponse(null, empty));
            assertEquals(2, poll.viewFlipper.getDisplayedChild());
            assertEquals(main.getString(R.string.error_no_data_available), poll.errorMessageView.getText().toString());
        }
    }

    // ---- twitter feed ----

    static TwitterSocialFragment openTwitter(MainActivityWithDrawer main) throws InterruptedException {
        TwitterSocialFragment twitter = open(main, R.id.menu_social);
        // Like openPoll, this returns on either the feed or the error page.
        await(() -> flipper(twitter) != 1);
        return twitter;
    }

    static int flipper(TwitterSocialFragment twitter) {
        // Throws if view_flipper_twitter is not a ViewFlipper.
        return ((android.widget.ViewFlipper) twitter.getView().findViewById(R.id.view_flipper_twitter)).getDisplayedChild();
    }

    static RecyclerView tweets(TwitterSocialFragment twitter) {
        // Idles first so the feed's rows are laid out before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return twitter.getView().findViewById(R.id.rv_twitter_social);
    }

    @Test
    public void twitterFeedShowsTweetsAndOpensThem() throws Exception {
        MainActivityWithDrawer main = main();
        // the handle and its link come with the modules of the home screen's Time call
        await(() -> PreferenceStore.getDecryptedString(main, "twitter_LinkNew") != null);
        // The handle is read only after the wait, once the home screen's call has stored the link.
        String handle = PreferenceStore.getDecryptedString(main, "twitter_handleNew");
        TwitterSocialFragment twitter = openTwitter(main);
        assertEquals(0, flipper(twitter));
        RecyclerView list = tweets(twitter);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Race kits are ready for pick-up at the expo & runner village!", text(first, R.id.tv_description));
        // 45 minutes old in the stand-in's data
        assertEquals("45 " + main.getString(R.string.time_minutes_ago), text(first, R.id.tv_date));
        assertEquals("48", text(first, R.id.tv_favroite_count));
        assertEquals("12", text(first, R.id.tv_retweeted_count));
        // The first tweet has an image and counts, so both show. The second tweet hides the
        // favourites block and the image.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_detail_image).getVisibility());
        View second = list.getChildAt(1);
        assertEquals(main.getString(R.string.time_a_day_ago), text(second, R.id.tv_date));
        assertEquals(View.GONE, second.findViewById(R.id.ll_favroite).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_detail_image).getVisibility());

        first.findViewById(R.id.ll_row_content_twitter).performClick();
        // getNextStartedActivity takes the next started intent from the queue; a tap on the row
        // opens the status URL built from the tweet id, 1001.
        Intent tweet = shadowOf(main).getNextStartedActivity();
        assertEquals("https://twitter.com/i/web/status/1001", tweet.getDataString());

        TextView header = twitter.getView().findViewById(R.id.tv_hash_tag);
        assertEquals(handle, header.getText().toString());
        // Tapping the header opens the stored twitter link, so the next intent carries the same
        // string that the preferences hold.
        header.performClick();
        assertEquals(PreferenceStore.getDecryptedString(main, "twitter_LinkNew"), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void twitterRefreshIconReloadsAndOfflineShowsTheCachedFeed() throws Exception {
        MainActivityWithDrawer main = main();
        online(main, false);
        TwitterSocialFragment twitter = openTwitter(main);
        // The network was off before the screen opened, so the flipper shows the error page with
        // the no-internet message.
        assertEquals(2, flipper(twitter));
        assertEquals(main.getString(R.string.error_no_internet_connectivity),
                text(twitter.getView(), R.id.tv_common_error_message));

        online(main, true);
        twitter.getView().findViewById(R.id.iv_common_refresh).performClick();
        await(() -> flipper(twitter) == 0);

        // The successful refresh above stored the feed. Offline, the reopened screen shows those 3
        // tweets on child 0 instead of the error page.
        online(main, false);
        TwitterSocialFragment cached = openTwitter(main);
        assertEquals(0, flipper(cached));
        assertEquals(3, tweets(cached).getAdapter().getItemCount());
    }

    // ---- runner name wall ----

    static void fill(DorneVanFragment wall, String name, String city, String time) {
        wall.etName.setText(name);
        // The pronunciation field gets the name in lower case; an empty name gives an empty
        // pronunciation.
        wall.etPronounce.setText(name.toLowerCase());
        wall.etCity.setText(city);
        wall.etFinish.setText(time);
    }

    static void submitAndAwaitToast(DorneVanFragment wall, String toast) throws InterruptedException {
        // Clearing the last toast first means a toast from an earlier submit with the same text
        // cannot end the wait. finishTimeRules relies on this, since it expects the same toast
        // five times in a row.
        ShadowToast.reset();
        wall.getView().findViewById(R.id.btn_submit).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void runnerNameWallChecksVerifiesAndRefusesADuplicate() throws Exception {
        MainActivityWithDrawer main = main();
        DorneVanFragment wall = open(main, R.id.menu_runner_name_wall);
        // A random 8-character suffix gives every run a name the server has not stored yet, so the
        // first valid submit is accepted.
        String name = "Runner " + UUID.randomUUID().toString().substring(0, 8);

        fill(wall, "", "Boston", "1:45:30");
        // The checks run in order: the empty name is refused first, then minutes of 75, then
        // 01:45:30 is accepted, and sending the same entry again is refused as a duplicate.
        submitAndAwaitToast(wall, "Please enter valid name");
        fill(wall, name, "Boston", "1:75:30");
        submitAndAwaitToast(wall, "Please enter valid time");
        fill(wall, name, "Boston", "01:45:30");
        submitAndAwaitToast(wall, name + " is on the runner name wall");
        submitAndAwaitToast(wall, "Duplicate record found");

        TextView facebook = wall.getView().findViewById(R.id.tv_runner_wall_facebook);
        // The Facebook link is a FacebookLinkSpan inside the text, not a click listener, so the
        // test finds the span and calls onClick itself.
        FacebookLinkSpan link = ((Spanned) facebook.getText()).getSpans(0, facebook.length(), FacebookLinkSpan.class)[0];
        link.onClick(facebook);
        assertEquals("http://www.facebook.com/sampleraceevent", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void finishTimeRules() throws Exception {
        MainActivityWithDrawer main = main();
        DorneVanFragment wall = open(main, R.id.menu_runner_name_wall);
        // Each of these is refused: two parts only, an hour of 145, 60 seconds, an hour of 25, and
        // dashes as separators.
        for (String bad : new String[]{"1:45", "145:30:00", "1:45:60", "25:00:00", "1-45-30"}) {
            fill(wall, "Runner", "Boston", bad);
            submitAndAwaitToast(wall, "Please enter valid time");
        }
        String name = "Runner " + UUID.randomUUID().toString().substring(0, 8);
        // A one-digit hour with two-digit minutes and seconds is accepted.
        fill(wall, name, "Boston", "1:45:30");
        submitAndAwaitToast(wall, name + " is on the runner name wall");
    }
}
