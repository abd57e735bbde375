/*
 * Glide target that puts a loaded bitmap into the view returned by
 * ShareCardNativeActivity.getDaldeTiaPreview, then sets that view's zoom and scaling according to
 * the activity's isFromGallery flag.
 */
package app.daldetia;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brimeria.marathon2014.cheercardsnative.ShareCardNativeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShareCardImageTarget extends CustomTarget<Bitmap> {
    public final ShareCardNativeActivity activity;

    public ShareCardImageTarget(ShareCardNativeActivity shareCardNativeActivity) {
        this.activity = shareCardNativeActivity;
    }

    /**
     * Left empty, so the drawable Glide passes when the request is cleared is never applied to the
     * preview.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The target is typed to Bitmap, so it takes bitmap results only.
        Intrinsics.checkParameterIsNotNull(resource, "resource");
        ShareCardNativeActivity.getDaldeTiaPreview(this.activity).setImageBitmap(resource);
        // Gallery images keep zoom on and the view's current scale type; any other image gets zoom
        // off and CENTER_CROP so it fills the preview.
        if (this.activity.isFromGallery) {
            ShareCardNativeActivity.getDaldeTiaPreview(this.activity).setZoomEnabled(true);
            return;
        }
        ShareCardNativeActivity.getDaldeTiaPreview(this.activity).setZoomEnabled(false);
        ShareCardNativeActivity.getDaldeTiaPreview(this.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
