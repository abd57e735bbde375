/*
 * Drives two drawer features end to end under Robolectric. In the frame-camera flow, a registered
 * capture activity hands back a PNG that SelfieActivity shows, frames and shares through the app's
 * FileProvider. In the AR medal flow, faces added to the ArSceneView session become MedalFaceNode
 * children that track their faces and go away with them. Helpers set the OpenGL ES version the
 * device reports, build face meshes and advance the main looper. A @Before step empties the
 * FileProvider cache, so each test resolves Uris against its own folders.
 */
package com.tcs.nychalf2014;

import static com.tcs.nychalf2014.MediaCheerCardsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.augmented_medal.FaceArFragment;
import com.brimeria.marathon2014.augmented_medal.FaceLandmarksActivity;
import com.brimeria.marathon2014.camera_frames.SelfieActivity;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.google.ar.core.AugmentedFace;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.face.ar.MedalFaceNode;

/** J18 selfie frames and J19 the AR medal, opened from the drawer. */
@RunWith(AppTestRunner.class)
public class MediaSelfieArTest {
    /**
     * This runs before every test. The FileProvider path cache is static, so without clearing it a
     * provider built for an earlier test's folders would be reused, and Uris for this test's files
     * could fail to resolve.
     */
    @Before
    public void freshFileProvider() throws ReflectiveOperationException {
        MediaCheerCardsTest.clearFileProviderCache();
    }

    /**
     * Moves the main looper's clock 40 ms ahead and runs every task due in that window. The AR
     * test calls it after each change to the session so the scene can react before the next
     * assertion.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    /**
     * Sets the OpenGL ES version the ActivityManager reports. ConfigurationInfo packs the major
     * version in the upper 16 bits and the minor in the lower 16, so 0x30000 reads as 3.0 and
     * 0x20000 as 2.0.
     */
    private static void glEs(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /**
     * Builds a face of 468 vertices with three floats each. All floats are zero except vertex 11,
     * whose x, y and z sit at floats 33 to 35. Its y is always 0.05, so faces differ only by the x
     * and z passed in.
     */
    private static AugmentedFace face(float x, float z) {
        float[] mesh = new float[468 * 3];
        mesh[33] = x;
        mesh[34] = 0.05f;
        mesh[35] = z;
        return new AugmentedFace(mesh);
    }

    @Test
    public void selfieFromTheCameraGetsAFrameAndIsShared() throws Exception {
        MainActivityWithDrawer main = MediaCheerCardsTest.main();
        // CAMERA is granted up front so the menu item goes straight to the capture intent, and the
        // next started activity is the shot rather than a permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An implicit ACTION_IMAGE_CAPTURE intent only resolves to activities whose filter carries
        // CATEGORY_DEFAULT. The capture activity is therefore registered with both, or no camera
        // would be found.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, capture);
        main.selectMenuItem(R.id.menu_framecam);
        // The capture intent carries its output Uri in EXTRA_OUTPUT. The test plays the camera's
        // part and writes a template PNG there, then reports RESULT_OK with no data Intent, so the
        // app has to read the photo from that Uri.
        Intent shot = shadowOf(main).getNextStartedActivity();
        try (OutputStream out = main.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(new File("stubs/data/files/cheer_template_green.png").toPath()));
        }
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SelfieActivity.class.getName(), open.getComponent().getClassName());

        // SelfieActivity is built from the exact intent the drawer started. The await holds until
        // the photo has been decoded into a BitmapDrawable.
        SelfieActivity selfie = Robolectric.buildActivity(SelfieActivity.class, open).setup().get();
        await(() -> selfie.selfieView.getDrawable() instanceof BitmapDrawable);
        View swipe = selfie.findViewById(R.id.ll_swipe_up);
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 50, -40, 0)); // 100 px is no swipe yet
        assertEquals(View.GONE, selfie.frames.getVisibility());
        // Same start point, but the finger now ends at -100, a 160 px upward move. Since 100 px
        // was refused above, the swipe threshold lies above 100 px and at most 160 px.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 50, -100, 0));
        assertEquals(View.VISIBLE, selfie.frames.getVisibility());
        assertTrue(selfie.crop.isCanTouch());

        // Gives the frame list 100 ms to lay out its items. findViewHolderForAdapterPosition
        // returns null for a position without a bound holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView frames = selfie.frames;
        assertEquals(4, frames.getAdapter().getItemCount());
        // Taps the second of the four frames. The await then holds until the chosen frame's
        // drawable has been set in selfieFrame.
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selfie_frame).performClick();
        await(() -> selfie.selfieFrame.getDrawable() != null);

        assertTrue(shadowOf(selfie).clickMenuItem(R.id.menu_share));
        // Sharing goes through a chooser, so the real send Intent is the chooser's EXTRA_INTENT.
        Intent send = shadowOf(selfie).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tcs.nychalf2014.provider", image.getAuthority());
        // read() returns -1 at the end of a stream, so a result of 0 or more shows that at least
        // one byte stands behind the provider Uri.
        assertTrue(selfie.getContentResolver().openInputStream(image).read() >= 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(selfie.getString(R.string.selfie_card_share_msg)));

        selfie.crop.performClick(); // a tap on the photo closes the frame list again
        assertEquals(View.GONE, selfie.frames.getVisibility());
        assertFalse(selfie.crop.isCanTouch());
    }

    @Test
    public void medalFollowsEachTrackedFaceAndTheCameraButtonShares() throws Exception {
        glEs(0x30000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A full drawer activity. The AR item only starts FaceLandmarksActivity, and the intent it
        // started is kept to build the AR screen below.
        ActivityController<MainActivityWithDrawer> drawer = Robolectric.buildActivity(MainActivityWithDrawer.class).setup();
        drawer.get().selectMenuItem(R.id.menu_ar);
        Intent open = shadowOf(drawer.get()).getNextStartedActivity();
        drawer.pause().stop().restart().start().resume(); // back from AR: the drawer stays, AR does not open again
        assertNull(shadowOf(drawer.get()).getNextStartedActivity());
        FaceLandmarksActivity ar = Robolectric.buildActivity(FaceLandmarksActivity.class, open).setup().get();
        // Opening AR shows a popup first, and it must be dismissed with btnOk before the test
        // works with the scene.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnOk).performClick();
        assertFalse(popup.isShowing());

        FaceArFragment fragment = (FaceArFragment) ar.getSupportFragmentManager().findFragmentById(R.id.face_fragment);
        Scene scene = fragment.getArSceneView().getScene();
        // Two faces whose seeded vertex lies at different x and z. Each is added to the session
        // and followed by a frame, so the children appear in that order and child 0 belongs to the
        // first face.
        AugmentedFace ann = face(0.1f, 0.2f);
        AugmentedFace bob = face(-0.3f, 0.1f);
        fragment.getArSceneView().getSession().addFace(ann);
        frame();
        fragment.getArSceneView().getSession().addFace(bob);
        frame();
        assertEquals(2, scene.getChildren().size());
        MedalFaceNode annNode = (MedalFaceNode) scene.getChildren().get(0);
        assertEquals(ann, annNode.getAugmentedFace());
        // The medal is a ViewRenderable. Its inflated view must already hold a drawable in
        // element_image.
        ImageView medal = ((ViewRenderable) annNode.medalNode.getRenderable()).getView().findViewById(R.id.element_image);
        assertNotNull(medal.getDrawable());
        // The first face's vertex 11 was (0.1, 0.05, 0.2). The expected medal position keeps x and
        // differs by -0.38 in y and +0.015 in z, within 1e-6.
        assertEquals(0.1f, annNode.medalNode.getLocalPosition().x, 1e-6);
        assertEquals(-0.33f, annNode.medalNode.getLocalPosition().y, 1e-6);
        assertEquals(0.215f, annNode.medalNode.getLocalPosition().z, 1e-6);

        // Stopping the second face and running a frame must remove its node. The very same node of
        // the first face must be left as the only child.
        bob.stop();
        frame();
        assertEquals(Collections.singletonList(annNode), scene.getChildren());

        // FileProvider learns its folders at its first call; under Robolectric only the main thread sees the test's folders
        FileProvider.getUriForFile(ar, "com.tcs.nychalf2014.provider", new File(ar.getExternalCacheDir(), "first"));
        // The refresh button starts the share path: the progress bar shows at once, and after a
        // frame the share chooser is awaited. Its inner intent must carry an image type and a Uri
        // from the app's provider.
        ar.findViewById(R.id.button_refresh).performClick();
        assertEquals(View.VISIBLE, ar.findViewById(R.id.progress_bar).getVisibility());
        frame();
        await(() -> shadowOf(ar).peekNextStartedActivity() != null);
        Intent send = shadowOf(ar).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("com.tcs.nychalf2014.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void arNeedsOpenGlEs3() {
        // Reports OpenGL ES 2.0. Only create() runs, because the activity must already be
        // finishing after it, with the OpenGL toast shown.
        glEs(0x20000);
        FaceLandmarksActivity ar = Robolectric.buildActivity(FaceLandmarksActivity.class).create().get();
        assertTrue(ar.isFinishing());
        assertEquals("Sceneform requires OpenGL ES 3.0 or later", ShadowToast.getTextOfLatestToast());
    }
}
