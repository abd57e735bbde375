/*
 * Covers the race-highlight gallery, the spectator-corner tiles, the spectator pack and the
 * race-day sound player, each opened through the drawer of a freshly built main activity. It
 * reuses the main, shown and await helpers from the content-pages tests and adds a recursive
 * exact-text search over a view tree. RecyclerViews are measured and laid out by hand so their
 * view holders exist before rows are clicked. Playback is modelled by ShadowMediaPlayer and
 * ShadowMediaMetadataRetriever entries registered per clip, and looper time is advanced to reach
 * the end of a clip.
 */
package com.tcs.nychalf2014;

import static com.tcs.nychalf2014.ContentPagesTest.await;
import static com.tcs.nychalf2014.ContentPagesTest.main;
import static com.tcs.nychalf2014.ContentPagesTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.daldetia.template.ui.TemplateCardFragment;
import app.fenvevik.details.FenveVikDetailsFragment;
import app.listeners.SpectatorPackFragment;
import app.race.audio.AudioPlayerFragment;
import app.settings2.AppConfig;

/** J13 race highlights, J14 spectator corner, J15 spectator pack, J16 race-day sounds. */
@RunWith(AppTestRunner.class)
public class ContentSpectatorTest {
    /**
     * Root of the file URLs the backend serves. The highlight video URLs in the assertions are
     * built from it.
     */
    private static final String FILES = "http://localhost:8089/files/";

    /**
     * Opens the media item and waits until the highlights list has an adapter, which happens only
     * once the first result has been shown.
     */
    private static FenveVikDetailsFragment gallery(MainActivityWithDrawer main) throws InterruptedException {
        main.selectMenuItem(R.id.menu_media);
        FenveVikDetailsFragment gallery = (FenveVikDetailsFragment) shown(main);
        await(() -> gallery.rvRaceVideoList.getAdapter() != null);
        return gallery;
    }

    /**
     * Depth-first search that returns true at the first TextView whose whole text equals the given
     * string. Partial matches and non-text views do not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void galleryPlaysTheFirstAndATappedRow() throws Exception {
        FenveVikDetailsFragment gallery = gallery(main());
        // Before any tap, the first highlight fills the header, title, view count and player.
        assertEquals("2019", gallery.tvFenveVikTitle.getText().toString());
        assertEquals("Start on the bridge", gallery.tvVideoTitle.getText().toString());
        assertEquals("1520", gallery.tvVideoViews.getText().toString());
        assertEquals(FILES + "highlight_start.mp4", shadowOf(gallery.videoView).getVideoURIString());

        RecyclerView list = gallery.rvRaceVideoList;
        // Measuring and laying out at a fixed 1080 by 1920 makes the list bind its visible rows.
        // Without it, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_thumbnail).performClick();
        assertEquals("Through the park", gallery.tvVideoTitle.getText().toString());
        // Tapping a row loads that row's video and hides the view-count layout.
        assertEquals(View.GONE, gallery.llLayoutview.getVisibility());
        assertEquals(FILES + "highlight_park.mp4", shadowOf(gallery.videoView).getVideoURIString());
    }

    @Test
    public void highlightRulesEmptyListAndMissingViewCount() throws Exception {
        MainActivityWithDrawer main = main();
        FenveVikDetailsFragment gallery = gallery(main);

        // An empty list puts the no-data message on screen. The whole window is searched, so the
        // check does not depend on which view holds the message.
        gallery.showRaceHighlights(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.error_no_data_available)));

        // A highlight with a null view count still becomes the current video, and the count layout
        // stays visible.
        RaceHighLightResponse noCount = new RaceHighLightResponse("2020", "Warm-up", null, FILES + "highlight_finish.mp4", null);
        gallery.showRaceHighlights(new ArrayList<>(Collections.singletonList(noCount)));
        assertEquals("Warm-up", gallery.tvVideoTitle.getText().toString());
        assertEquals(View.VISIBLE, gallery.llLayoutview.getVisibility());
    }

    @Test
    public void highlightOfflineTapAndARequestOutlivingItsPresenter() throws Exception {
        MainActivityWithDrawer main = main();
        FenveVikDetailsFragment gallery = gallery(main);
        RecyclerView list = gallery.rvRaceVideoList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Offline, a tap must not leave the spinner up and must show the no-connectivity message
        // instead of loading.
        SocialTest.online(main, false);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gallery.rlProgress.getVisibility());
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.error_no_internet_connectivity)));
        // Connectivity is restored because the next part needs the backend again.
        SocialTest.online(main, true);

        // The answer to a request whose presenter was disabled meanwhile arrives while a new gallery loads
        gallery.getPresenter().requestHighlights(gallery.getLanguage(), AppConfig.getMarathonName());
        // Disabling the presenter right after sending the request leaves its answer in flight.
        // Opening a second gallery then passes only if that late answer does not stop the new
        // gallery from getting its adapter.
        gallery.getPresenter().onToggled(false);
        gallery(main);
    }

    @Test
    public void cornerTilesOpenTheirScreens() throws Exception {
        MainActivityWithDrawer main = main();
        // Tiles and expected fragment classes are paired by index. The corner is reopened before
        // each tap because each tap replaces it in the container.
        int[] tiles = {R.id.tv_begin_finish, R.id.tv_opinion_poll, R.id.tv_spect_corner_daldetia};
        Class<?>[] screens = {AudioPlayerFragment.class, SpectatorPackFragment.class, TemplateCardFragment.class};
        for (int i = 0; i < screens.length; i++) {
            main.selectMenuItem(R.id.menu_spectator_corner);
            shown(main).getView().findViewById(tiles[i]).performClick();
            assertEquals(screens[i], shown(main).getClass());
        }

        main.selectMenuItem(R.id.menu_spectator_corner);
        shown(main).getView().findViewById(R.id.tv_spect_corner_play_run).performClick();
        // The play and AR tiles start other activities rather than fragments, and only the end of
        // the class name is checked.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".ZalvoLioMainActivity"));

        shown(main).getView().findViewById(R.id.tv_spect_corner_selfie).performClick();
        // The selfie tile asks for the camera permission. No grant follows, so only the request is
        // checked.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shown(main).getView().findViewById(R.id.tv_ar).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".FaceLandmarksActivity"));
    }

    @Test
    public void packSavesAndSharesTheChosenTemplate() throws Exception {
        MainActivityWithDrawer main = main();
        // Storage permission is granted up front so the download is not held back by a permission
        // request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.selectMenuItem(R.id.menu_spectator_pack);
        SpectatorPackFragment pack = (SpectatorPackFragment) shown(main);

        // Tapping a second template replaces the earlier choice, so the selection holds only
        // Template1.
        pack.ivTemplate2.performClick();
        pack.ivTemplate1.performClick();
        assertEquals(Collections.singletonList("Template1"), pack.selectedList);
        pack.btnDownload.performClick();
        // A finished download clears the selection, so an empty list marks the end of the
        // background save.
        await(() -> pack.selectedList.isEmpty());
        // The share goes through a chooser. The real intent is its EXTRA_INTENT, whose stream is a
        // content URI under the app's own provider authority.
        Intent image = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals("com.tcs.nychalf2014.provider", ((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        pack.ivTemplate3.performClick();
        pack.btnDownload.performClick();
        await(() -> pack.selectedList.isEmpty());
        Intent pdf = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri saved = pdf.getParcelableExtra(Intent.EXTRA_STREAM);
        // Template3 is shared as the saved confetti.pdf file instead of an image.
        assertTrue(saved.toString(), saved.getPath().endsWith("confetti.pdf"));

        // Points the destination at a folder that does not exist so the copy fails. The spinner
        // then hides, a toast reports the error, and the selection is kept for a retry.
        pack.documentsPath = new File(main.getCacheDir(), "missing") + "/"; // no such folder: the copy fails
        pack.ivTemplate3.performClick();
        pack.btnDownload.performClick();
        await(() -> pack.progress.getVisibility() == View.GONE);
        assertEquals("Something went wrong please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Template3"), pack.selectedList);
    }

    @Test
    public void soundsPlayNextPreviousStopAndReplayAfterTheEnd() throws Exception {
        MainActivityWithDrawer main = main();
        // Clips are listed in the order the list shows them, and the indices below rely on that
        // order.
        int[] clips = {R.raw.start, R.raw.kingngnicoli_ceremonial_cannon_fire, R.raw.cowbell, R.raw.kamworor,
                R.raw.nycm_crowd_audio, R.raw.shalane_congrats};
        DataSource[] sources = new DataSource[clips.length];
        for (int i = 0; i < clips.length; i++) {
            Uri uri = Uri.parse("android.resource://" + main.getPackageName() + "/" + clips[i]);
            sources[i] = DataSource.toDataSource(main, uri);
            // Each clip is registered as 1000 ms long so the shadow player can prepare it and
            // reach completion once the looper advances. The retriever reports the same duration.
            ShadowMediaPlayer.addMediaInfo(sources[i], new ShadowMediaPlayer.MediaInfo(1000, 0));
            ShadowMediaMetadataRetriever.addMetadata(sources[i], MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
        main.selectMenuItem(R.id.menu_audio);
        AudioPlayerFragment audio = (AudioPlayerFragment) shown(main);
        RecyclerView rows = audio.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(6, rows.getAdapter().getItemCount());

        // Tapping row 2 plays the third clip and turns the button to Stop.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(sources[2], shadowOf(audio.theSoundRecording).getDataSource());
        assertTrue(audio.theSoundRecording.isPlaying());
        assertEquals("Stop", audio.button.getText().toString());

        audio.nextBtn.performClick();
        assertEquals(sources[3], shadowOf(audio.theSoundRecording).getDataSource());
        audio.prevBtn.performClick();
        // Next and then Previous twice move from clip 2 to clip 3 and on to clip 1, and the
        // adapter's selected row follows.
        audio.prevBtn.performClick();
        assertEquals(sources[1], shadowOf(audio.theSoundRecording).getDataSource());
        assertEquals(1, audio.adapter.selectedPosition);

        // Stop releases the player, leaving the field null, and the button shows Start.
        audio.button.performClick();
        assertEquals("Start", audio.button.getText().toString());
        assertNull(audio.theSoundRecording);

        Button start = audio.button;
        start.performClick();
        assertTrue(audio.theSoundRecording.isPlaying());
        // Two seconds of looper time outlast the 1000 ms clip, so completion resets the button to
        // Start. The next tap replays the last selected clip, not the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Start", start.getText().toString());
        start.performClick();
        assertEquals(sources[1], shadowOf(audio.theSoundRecording).getDataSource());
        assertTrue(audio.theSoundRecording.isPlaying());
    }

    @Test
    public void soundsStoppedAfterTheEndOrAFocusLossStayStopped() throws Exception {
        MainActivityWithDrawer main = main();
        Uri uri = Uri.parse("android.resource://" + main.getPackageName() + "/" + R.raw.start);
        // Registers the first clip as 1000 ms long so it can play and complete under the shadow
        // player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        main.selectMenuItem(R.id.menu_audio);
        AudioPlayerFragment audio = (AudioPlayerFragment) shown(main);

        audio.button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Regaining focus after the clip has ended must not restart it, and completion must
        // already have abandoned the focus listener.
        audio.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertNull(audio.theSoundRecording);
        assertSame(audio.audioFocusListener, shadowOf(audio.audioManager).getLastAbandonedAudioFocusListener());

        audio.button.performClick();
        // A transient loss, then Stop, then a focus gain must leave playback stopped rather than
        // resumed.
        audio.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        audio.button.performClick();
        audio.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertNull(audio.theSoundRecording);
    }
}
