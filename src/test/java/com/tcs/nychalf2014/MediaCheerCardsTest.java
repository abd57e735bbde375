package com.tcs.nychalf2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.cheercardsnative.ScrollableImageView;
import com.brimeria.marathon2014.cheercardsnative.ShareCardNativeActivity;
import com.brimeria.marathon2014.cheercardsnative.Stickers;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaTemplateResponse;
import com.tcs.marathonproduct.common.beans.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContentResolver;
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
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static TemplateCardFragment cheerCards(MainActivityWithDrawer main) throws InterruptedException {
        main.selectMenuItem(R.id.menu_cheer_cards);
        shadowOf(Looper.getMainLooper()).idle();
        TemplateCardFragment cards = (TemplateCardFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_container_main_activity_drawer);
        await(() -> cards.viewFlipper.getDisplayedChild() != 1);
        RecyclerView grid = cards.templateRecyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return cards;
    }

    static ShareCardNativeActivity composer(Intent open) throws InterruptedException {
        ShareCardNativeActivity card = Robolectric.buildActivity(ShareCardNativeActivity.class, open).setup().get();
        ImageView preview = card.findViewById(R.id.iv_cheer_card_preview);
        await(() -> preview.getDrawable() instanceof BitmapDrawable);
        return card;
    }

    @Test
    public void templateCardWithNamesAndStickersIsSavedAndShared() throws Exception {
        MainActivityWithDrawer main = Robolectric.buildActivity(MainActivityWithDrawer.class).setup().get();
        TemplateCardFragment cards = cheerCards(main);
        await(() -> cards.stickers != null);
        assertEquals(4, cards.templateRecyclerView.getAdapter().getItemCount()); // three templates and the gallery row
        cards.templateRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_template).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("http://localhost:8089/files/cheer_template_blue.png", open.getStringExtra("url"));

        ShareCardNativeActivity card = composer(open);
        ScrollableImageView preview = card.findViewById(R.id.iv_cheer_card_preview);
        assertFalse(preview.isZoomEnabled());
        assertEquals(ImageView.ScaleType.CENTER_CROP, preview.getScaleType());

        EditText runner = card.findViewById(R.id.et_runner_name);
        EditText user = card.findViewById(R.id.et_user_name);
        runner.setText("Ann");
        card.findViewById(R.id.btn_save_card).performClick();
        assertEquals(card.getString(R.string.cheer_card_error_empty_names), ShadowToast.getTextOfLatestToast());

        RelativeLayout parent = card.findViewById(R.id.rl_cheer_card_preview_parent);
        for (int i = 0; i < 2; i++) {
            card.findViewById(R.id.btn_add_sticker).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = ((StickerDialogFragment) card.getSupportFragmentManager().findFragmentByTag("sticker_dialog")).getStickerRecycler();
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_sticker).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Stickers dragged = (Stickers) parent.getChildAt(parent.getChildCount() - 2);
        Stickers removed = (Stickers) parent.getChildAt(parent.getChildCount() - 1);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) dragged.getLayoutParams();
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30, place.leftMargin);
        assertEquals(20, place.topMargin);
        removed.findViewById(R.id.iv_remove).performClick();
        assertEquals(-1, parent.indexOfChild(removed));

        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver resolver = shadowOf(card.getContentResolver());
        resolver.setNextDatabaseIdForInserts(7);
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(row, written);
        user.setText("Bob");
        card.findViewById(R.id.btn_save_card).performClick();
        ContentValues values = resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(values.getAsString(MediaStore.Images.Media.TITLE).startsWith("IMG_"));
        assertTrue(written.size() > 0);
        assertEquals(View.GONE, dragged.getStickerHandler().getVisibility()); // no handle on the saved card
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_bottom_parent_share).getVisibility());

        card.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(card.getString(R.string.cheer_card_share_msg) + "\n"));
    }

    @Test
    public void galleryPhotoOpensZoomableInTheComposer() throws Exception {
        MainActivityWithDrawer main = Robolectric.buildActivity(MainActivityWithDrawer.class).setup().get();
        TemplateCardFragment cards = cheerCards(main);
        cards.templateRecyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btn_open_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(main.getCacheDir(), "photo.png");
        Files.copy(new File("stubs/data/files/cheer_template_green.png").toPath(), photo.toPath());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent open = shadowOf(main).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("cheer_card_is_from_gallery", false));
        ScrollableImageView preview = composer(open).findViewById(R.id.iv_cheer_card_preview);
        assertTrue(preview.isZoomEnabled());
        assertEquals(ImageView.ScaleType.MATRIX, preview.getScaleType());
    }

    @Test
    public void offlineTheCachedTemplatesShowAndWithoutCacheTheNoConnectionText() throws Exception {
        MainActivityWithDrawer main = Robolectric.buildActivity(MainActivityWithDrawer.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        TemplateCardFragment none = cheerCards(main);
        assertEquals(2, none.viewFlipper.getDisplayedChild());
        assertEquals(main.getString(R.string.error_no_internet_connectivity), none.errorText.getText().toString());

        network.setActiveNetworkInfo(connected);
        cheerCards(Robolectric.buildActivity(MainActivityWithDrawer.class).setup().get());
        network.setActiveNetworkInfo(null);
        TemplateCardFragment cached = cheerCards(Robolectric.buildActivity(MainActivityWithDrawer.class).setup().get());
        assertEquals(0, cached.viewFlipper.getDisplayedChild());
        assertEquals(4, cached.templateRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aStatusOtherThanZeroShowsItsMessageAndNoStickersGiveAToast() throws Exception {
        MainActivityWithDrawer main = Robolectric.buildActivity(MainActivityWithDrawer.class).setup().get();
        TemplateCardFragment cards = cheerCards(main);
        DaldeTiaRemoteLoader loader = (DaldeTiaRemoteLoader) ((DaldeTiaPresenter) cards.presenter).loader;
        new TemplateResponseCallback(loader).onResponse(null, Response.success(new DaldeTiaTemplateResponse(new Status("2", "Cheer cards are closed"), null)));
        assertEquals(2, cards.viewFlipper.getDisplayedChild());
        assertEquals("Cheer cards are closed", cards.errorText.getText().toString());

        ShareCardNativeActivity card = composer(new Intent().putExtra("url", "http://localhost:8089/files/cheer_template_orange.png"));
        card.findViewById(R.id.btn_add_sticker).performClick();
        assertEquals(card.getString(R.string.error_no_data_available), ShadowToast.getTextOfLatestToast());
    }
}
