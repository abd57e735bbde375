/*
 * Walks the cheer-card feature from the main screen. It covers the template grid from the
 * cheer-card server, the composer that takes names and stickers and then saves and shares the
 * card, the gallery path, the offline cache and a non-zero server status. Helpers build the main
 * screen with the phone-state permission already granted, open the cheer-card fragment and wait
 * until its flipper leaves child 1, and open the composer and wait for its preview bitmap. The
 * grid and sticker lists are measured and laid out by hand because a RecyclerView creates no view
 * holders until it has been laid out. FileProvider's static cache is cleared before each test so
 * each new app resolves its own folders.
 */
package com.tcs.nychalf2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.cheercardsnative.ScrollableImageView;
import com.brimeria.marathon2014.cheercardsnative.ShareCardNativeActivity;
import com.brimeria.marathon2014.cheercardsnative.Stickers;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse;
import com.tcs.marathonproduct.common.beans.Status;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import app.daldetia.data.DaldeTiaRemoteLoader;
import app.daldetia.data.TemplateResponseCallback;
import app.daldetia.presenter.DaldeTiaPresenter;
import app.daldetia.template.ui.StickerDialogFragment;
import app.daldetia.template.ui.TemplateCardFragment;
import retrofit2.Response;

/** J17 cheer cards: templates and stickers from the cheer-card server, the composer, the gallery path, the offline cache. */
@RunWith(AppTestRunner.class)
public class MediaCheerCardsTest {
    /**
     * Besides idling, each pass advances the looper clock by 50 ms, so delayed posts fire as well;
     * the wait lasts about five seconds at most.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app's main screen, the phone-state question of the home screen already answered. */
    static MainActivityWithDrawer main() {
        // Granting READ_PHONE_STATE up front keeps the home screen's explanation dialog out of the
        // way of these tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivityWithDrawer.class).setup().get();
    }

    static TemplateCardFragment cheerCards(MainActivityWithDrawer main) throws InterruptedException {
        // The cheer-card fragment is placed in the drawer's container and is read back by that
        // container id.
        main.selectMenuItem(R.id.menu_cheer_cards);
        shadowOf(Looper.getMainLooper()).idle();
        TemplateCardFragment cards = (TemplateCardFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_container_main_activity_drawer);
        // Child 0 of the flipper is the template list and child 2 the error text, as the tests
        // below check; anything but child 1 means the load has ended.
        await(() -> cards.viewFlipper.getDisplayedChild() != 1);
        RecyclerView grid = cards.templateRecyclerView;
        // A fixed 1080 by 1920 layout makes the grid bind its rows, so
        // findViewHolderForAdapterPosition returns them instead of null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return cards;
    }

    static ShareCardNativeActivity composer(Intent open) throws InterruptedException {
        ShareCardNativeActivity card = Robolectric.buildActivity(ShareCardNativeActivity.class, open).setup().get();
        ImageView preview = card.findViewById(R.id.iv_cheer_card_preview);
        // The composer is ready once its preview holds a BitmapDrawable.
        await(() -> preview.getDrawable() instanceof BitmapDrawable);
        return card;
    }

    /** FileProvider keeps the folders of the first app it served; each test has its own. */
    @Before
    public void freshFileProvider() throws ReflectiveOperationException {
        clearFileProviderCache();
    }

    static void clearFileProviderCache() throws ReflectiveOperationException {
        // sCache is FileProvider's private static map of path strategies. Clearing it by
        // reflection makes the next lookup read this test's app folders again instead of those of
        // an earlier app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void templateCardWithNamesAndStickersIsSavedAndShared() throws Exception {
        MainActivityWithDrawer main = main();
        TemplateCardFragment cards = cheerCards(main);
        await(() -> cards.stickers != null);
        assertEquals(4, cards.templateRecyclerView.getAdapter().getItemCount()); // three templates and the gallery row
        // Tapping the first template starts the composer with that template's file URL as the url
        // extra.
        cards.templateRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_template).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("http://localhost:8089/files/cheer_template_blue.png", open.getStringExtra("url"));

        ShareCardNativeActivity card = composer(open);
        ScrollableImageView preview = card.findViewById(R.id.iv_cheer_card_preview);
        // A template stays fixed in place, with no zoom and centre-crop scaling, unlike a gallery
        // photo.
        assertFalse(preview.isZoomEnabled());
        assertEquals(ImageView.ScaleType.CENTER_CROP, preview.getScaleType());

        EditText runner = card.findViewById(R.id.et_runner_name);
        EditText user = card.findViewById(R.id.et_user_name);
        runner.setText("Ann");
        // Saving with only the runner name filled in is refused with a toast.
        card.findViewById(R.id.btn_save_card).performClick();
        assertEquals(card.getString(R.string.cheer_card_error_empty_names), ShadowToast.getTextOfLatestToast());

        RelativeLayout parent = card.findViewById(R.id.rl_cheer_card_preview_parent);
        // Adds two stickers. Each pass opens the sticker dialog, lays out its list and taps row i,
        // so the two stickers come from different rows.
        for (int i = 0; i < 2; i++) {
            card.findViewById(R.id.btn_add_sticker).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = ((StickerDialogFragment) card.getSupportFragmentManager().findFragmentByTag("sticker_dialog")).getStickerRecycler();
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_sticker).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The two stickers are the last two children of the preview parent, in the order they were
        // added.
        Stickers dragged = (Stickers) parent.getChildAt(parent.getChildCount() - 2);
        Stickers removed = (Stickers) parent.getChildAt(parent.getChildCount() - 1);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) dragged.getLayoutParams();
        // A down at (10,10) followed by a move to (40,30) shifts the sticker by 30 and 20, which
        // become its left and top margins from a start of zero.
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30, place.leftMargin);
        assertEquals(20, place.topMargin);
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, -100, 30, 0)); // would leave the card
        // The move that would leave the card is ignored, so the left margin stays at 30.
        assertEquals(30, place.leftMargin);
        removed.findViewById(R.id.iv_remove).performClick();
        // The remove button takes the second sticker out of the preview parent altogether.
        assertEquals(-1, parent.indexOfChild(removed));

        // The storage permissions are granted before the valid save, which writes the image to
        // shared storage.
        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        user.setText("Bob");
        card.findViewById(R.id.btn_save_card).performClick();
        assertEquals(View.GONE, dragged.getStickerHandler().getVisibility()); // no handle on the saved card
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_bottom_parent_share).getVisibility());

        card.findViewById(R.id.btn_share).performClick();
        // Share goes through a chooser, whose EXTRA_INTENT carries the actual send intent.
        Intent send = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(card.getString(R.string.cheer_card_share_msg) + "\n"));
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The card is stored through MediaStore, so the stream Uri lies under its external images
        // URI, and a query on it returns a JPEG row whose display name starts with IMG_.
        assertTrue(saved.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        try (Cursor row = card.getContentResolver().query(saved, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
            assertTrue(row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)).startsWith("IMG_"));
        }
        try (InputStream jpeg = card.getContentResolver().openInputStream(saved)) {
            // Reading one byte proves that the row has image data behind it.
            assertTrue(jpeg.read() >= 0);
        }
    }

    @Test
    public void galleryPhotoOpensZoomableInTheComposer() throws Exception {
        MainActivityWithDrawer main = main();
        TemplateCardFragment cards = cheerCards(main);
        // Position 3 is the gallery row that follows the three templates.
        cards.templateRecyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btn_open_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(main.getCacheDir(), "photo.png");
        // A template image from the test data folder is copied into the cache dir and returned as
        // the picked file.
        Files.copy(new File("stubs/data/files/cheer_template_green.png").toPath(), photo.toPath());
        // receiveResult hands the picker's OK result with the file Uri back to the screen, which
        // then starts the composer with the gallery flag set.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent open = shadowOf(main).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("cheer_card_is_from_gallery", false));
        ScrollableImageView preview = composer(open).findViewById(R.id.iv_cheer_card_preview);
        // A gallery photo can be zoomed and panned, hence MATRIX scaling.
        assertTrue(preview.isZoomEnabled());
        assertEquals(ImageView.ScaleType.MATRIX, preview.getScaleType());
    }

    @Test
    public void offlineTheCachedTemplatesShowAndWithoutCacheTheNoConnectionText() throws Exception {
        MainActivityWithDrawer main = main();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // The connected network info is saved here so that it can be restored for the online load.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        // With no network and nothing cached, the flipper shows child 2 with the no-internet text.
        TemplateCardFragment none = cheerCards(main);
        assertEquals(2, none.viewFlipper.getDisplayedChild());
        assertEquals(main.getString(R.string.error_no_internet_connectivity), none.errorText.getText().toString());

        network.setActiveNetworkInfo(connected);
        // A fresh main screen loads the templates online, which caches them. The next fresh
        // screen, opened offline, shows that cache in the list (child 0) with the same four rows.
        cheerCards(main());
        network.setActiveNetworkInfo(null);
        TemplateCardFragment cached = cheerCards(main());
        assertEquals(0, cached.viewFlipper.getDisplayedChild());
        assertEquals(4, cached.templateRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aStatusOtherThanZeroShowsItsMessageAndNoStickersGiveAToast() throws Exception {
        MainActivityWithDrawer main = main();
        TemplateCardFragment cards = cheerCards(main);
        // The loader is reached through the fragment's presenter, so a server reply can be fed
        // straight into the callback.
        DaldeTiaRemoteLoader loader = (DaldeTiaRemoteLoader) ((DaldeTiaPresenter) cards.presenter).loader;
        // A successful HTTP reply whose status code is "2" and which carries no data must still
        // put the status message in the error child.
        new TemplateResponseCallback(loader).onResponse(null, Response.success(new DaldeTiaTemplateResponse(new Status("2", "Cheer cards are closed"), null)));
        assertEquals(2, cards.viewFlipper.getDisplayedChild());
        assertEquals("Cheer cards are closed", cards.errorText.getText().toString());

        // The composer is opened straight from an intent that carries only a template URL,
        // bypassing the grid; asking for a sticker then gives the no-data toast.
        ShareCardNativeActivity card = composer(new Intent().putExtra("url", "http://localhost:8089/files/cheer_template_orange.png"));
        card.findViewById(R.id.btn_add_sticker).performClick();
        assertEquals(card.getString(R.string.error_no_data_available), ShadowToast.getTextOfLatestToast());
    }
}
