/*
 * Walks the play-your-run flow across its screens. The spectator-corner tile opens
 * ZalvoLioMainActivity, whose TemplateFrameFragment needs a tapped frame before Continue leads to
 * the gallery fragment. The gallery asks for storage and then starts PlayActivity with the chosen
 * template as a byte array. PlayActivity takes three photos from the picker callback, builds a
 * slideshow, joins it with a congrats clip into YourRun1.mp4, and hands over to
 * ZalvoLioShareFragment, which shares the video through the app's FileProvider. The helpers chain
 * in that same order, and the scanner shadow plus a synchronous AsyncTask executor let the build
 * finish inside idle() calls.
 */
package com.tcs.nychalf2014;

import static com.tcs.nychalf2014.ContentPagesTest.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.play_run.activity.ZalvoLioMainActivity;
import com.brimeria.marathon2014.play_run.common_play_run.PlayActivity;
import com.brimeria.marathon2014.play_run.fragment.ZalvoLioShareFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

import app.play.callback.UriSelectionCallback;
import app.zalvolio.share.TemplateFrameFragment;
import app.zalvolio.share.ZalvoLioGalleryFragment;

/** J20 play your run: frame → gallery → three photos → slideshow + congrats clip → share. */
@RunWith(AppTestRunner.class)
@Config(shadows = PlayRunTest.HostMediaScanner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRunTest {
    /**
     * Both storage permissions, in the order the grant result arrays below must follow.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The device's media scanner: reports each scanned file back at once. */
    @Implements(MediaScannerConnection.class)
    public static class HostMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            if (callback != null) callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Before
    public void startTheHost() {
        // Runs every AsyncTask body straight on the calling thread, so background work the app
        // starts has finished by the time the next idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the device starts the providers the picker's permission check relies on
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.tcs.nychalf2014.tedpermissionprovider");
    }

    /**
     * Runs every task queued on the main looper until none is left, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending fragment transactions are committed. Otherwise the fragment in
     * rl_container could still be the previous one.
     */
    private static Fragment top(ZalvoLioMainActivity zalvo) {
        idle();
        return zalvo.getSupportFragmentManager().findFragmentById(R.id.rl_container);
    }

    /** Opens play-your-run from the spectator-corner tile. */
    private static ZalvoLioMainActivity openPlayRun() {
        // Reaches the play-run tile the way a user does: the spectator corner from the drawer,
        // then the tile in the fragment shown in the main container. ZalvoLioMainActivity is then
        // built from the intent that tap started.
        MainActivityWithDrawer main = main();
        main.selectMenuItem(R.id.menu_spectator_corner);
        idle();
        main.getSupportFragmentManager().findFragmentById(R.id.rl_container_main_activity_drawer)
                .getView().findViewById(R.id.tv_spect_corner_play_run).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ZalvoLioMainActivity.class, intent).setup().get();
    }

    /** The frame list with its first frame tapped. */
    private static TemplateFrameFragment firstFrameTapped(ZalvoLioMainActivity zalvo) {
        TemplateFrameFragment frames = (TemplateFrameFragment) top(zalvo);
        // A RecyclerView creates no view holders until it is measured and laid out. The list is
        // therefore given a 1080 x 600 layout before position 0 is looked up; without it the
        // lookup returns null.
        frames.rvTemplateDetails.measure(0, 0);
        frames.rvTemplateDetails.layout(0, 0, 1080, 600);
        frames.rvTemplateDetails.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.id_index_gallery_item_image).performClick();
        return frames;
    }

    /** Frame tapped, Continue, storage granted, Continue: the PlayActivity as the gallery starts it. */
    private static PlayActivity playActivity() {
        ZalvoLioMainActivity zalvo = openPlayRun();
        TemplateFrameFragment frames = firstFrameTapped(zalvo);
        assertTrue(frames.btnContinue.isEnabled());
        frames.btnContinue.performClick();

        // Continue on the gallery asks for storage with request code 1011. Robolectric never
        // answers a permission request by itself, so the test grants both permissions and then
        // calls onRequestPermissionsResult with the same code and matching results.
        ZalvoLioGalleryFragment gallery = (ZalvoLioGalleryFragment) top(zalvo);
        gallery.getView().findViewById(R.id.btn_continue).performClick();
        assertEquals(1011, shadowOf(zalvo).getLastRequestedPermission().requestCode);
        shadowOf(zalvo.getApplication()).grantPermissions(STORAGE);
        zalvo.onRequestPermissionsResult(1011, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent play = shadowOf(zalvo).getNextStartedActivity();
        // PlayActivity receives the chosen template as a non-empty byte array under
        // FROM_TEMPLATE_MODEL, and the returned activity is built from that very intent.
        assertTrue(play.getByteArrayExtra("FROM_TEMPLATE_MODEL").length > 0);
        return Robolectric.buildActivity(PlayActivity.class, play).setup().get();
    }

    /** Photos as the picker hands them back. */
    private static ArrayList<Uri> photos(Context context, int count) throws IOException {
        ArrayList<Uri> uris = new ArrayList<>();
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN};
        for (int i = 0; i < count; i++) {
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            File file = new File(context.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            uris.add(Uri.fromFile(file));
        }
        return uris;
    }

    /**
     * Searches the view tree depth-first for a TextView whose whole text equals the given string.
     * Partial matches do not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void threePhotosBecomeASharedRunVideo() throws Exception {
        PlayActivity play = playActivity();
        // Building PlayActivity opens the photo picker at once, and the picker's class lies in the
        // picker library's package.
        Intent picker = shadowOf(play).getNextStartedActivity();
        assertTrue("the photo picker opens", picker.getComponent().getClassName().startsWith("com.gun0912."));

        // Hands three photos to the picker callback as if the user had chosen them. With the
        // AsyncTask override and the scanner shadow, one idle() carries the whole build to its
        // end, including hiding the progress dialog.
        new UriSelectionCallback(play).invoke(photos(play, 3));
        idle();
        assertEquals(View.VISIBLE, play.horizontalLayout.getVisibility());
        assertEquals(View.GONE, play.nextButton.getVisibility());
        assertFalse(play.progressDialog.isShowing());
        // The first slideshow frame must show the red photo at its centre. At pixel (5, 5) it must
        // show a reddish colour that is not pure red, which is how the test sees frame 1 drawn
        // over the photo's edge.
        Bitmap first = play.videoBuilder.frames.get(0);
        assertEquals("photo in the middle", Color.RED, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        int border = first.getPixel(5, 5);
        assertTrue("frame 1 over the photo", Color.red(border) > 200 && Color.green(border) > 40 && Color.blue(border) > 40);
        // The slideshow file at outputPath is temporary and must be gone once the join is done.
        assertFalse("slideshow removed after the join", new File(play.videoBuilder.outputPath).exists());

        // The joined video is YourRun1.mp4 in the external files folder. jcodec reads its track
        // length, which must be 12 s within half a second; with a 9 s slideshow, that leaves about
        // 3 s for the congrats clip.
        File video = new File(play.getExternalFilesDir(null), "YourRun1.mp4");
        double seconds = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video)).getVideoTrack().getMeta().getTotalDuration();
        assertEquals("congrats clip + 9 s slideshow", 12.0, seconds, 0.5);

        Intent shareScreen = shadowOf(play).getNextStartedActivity();
        ZalvoLioShareFragment share = Robolectric.buildActivity(ZalvoLioShareFragment.class, shareScreen).setup().get();
        idle();
        assertEquals(video.toString(), shadowOf(share.videoViewUpload).getVideoPath());
        // The test fires the video's prepared callback itself, and that callback is what must hide
        // the progress bar.
        shadowOf(share.videoViewUpload).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, share.findViewById(R.id.progress_bar).getVisibility());

        // Share goes through a chooser. Its inner intent must carry the video type, the run
        // message and a provider Uri ending in the video's file name.
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I ran the half marathon! Watch my run video\n"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tcs.nychalf2014.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("YourRun1.mp4"));
    }

    @Test
    public void continueNeedsAFrame() {
        ZalvoLioMainActivity zalvo = openPlayRun();
        TemplateFrameFragment frames = (TemplateFrameFragment) top(zalvo);
        // With no frame tapped, Continue is disabled, yet the test clicks it anyway. The frame
        // list must stay on top, and some view in the window must show play_run_select_to_proceed.
        assertFalse(frames.btnContinue.isEnabled());
        frames.btnContinue.performClick();
        idle();
        assertTrue(frames == top(zalvo));
        assertTrue(shows(zalvo.getWindow().getDecorView(), zalvo.getString(R.string.play_run_select_to_proceed)));
    }

    @Test
    public void storageRefusedStaysOnTheGallery() {
        ZalvoLioMainActivity zalvo = openPlayRun();
        firstFrameTapped(zalvo).btnContinue.performClick();
        top(zalvo).getView().findViewById(R.id.btn_continue).performClick();
        // Empty arrays are what the platform passes when a request is cancelled. Both this case
        // and the explicit denial below must show the no-write toast. ShadowToast.reset in between
        // keeps the second check from passing on the first toast.
        zalvo.onRequestPermissionsResult(1011, new String[0], new int[0]); // a cancelled request
        assertEquals(zalvo.getString(R.string.camera_no_write_permission), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        zalvo.onRequestPermissionsResult(1011, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(zalvo.getString(R.string.camera_no_write_permission), ShadowToast.getTextOfLatestToast());
        // The oldest activity this screen started is the permission request itself, so no
        // PlayActivity was started before it.
        assertEquals("no PlayActivity after the request", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(zalvo).getNextStartedActivity().getAction());
    }

    @Test
    public void twoPhotosAreRefused() throws Exception {
        PlayActivity play = playActivity();
        new UriSelectionCallback(play).invoke(photos(play, 2));
        assertEquals("Please select 3 images", ShadowToast.getTextOfLatestToast());
        assertTrue(play.isFinishing());
    }

    @Test
    public void failedJoinDismissesTheProgressDialog() throws Exception {
        PlayActivity play = playActivity();
        while (shadowOf(play).getNextStartedActivity() != null) ;
        // Removes the congrats.mp4 entry under the external files folder. The test then expects
        // the build to end with the progress dialog dismissed and no share screen.
        assertTrue(play.getExternalFilesDir("congrats.mp4").delete());

        new UriSelectionCallback(play).invoke(photos(play, 3));
        idle();
        assertFalse(play.progressDialog.isShowing());
        assertNull("no share screen without a video", shadowOf(play).getNextStartedActivity());
    }
}
