package app.daldetia;

import a.d.a.r.k.f_2;
import a.d.a.r.l.d;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brimeria.marathon2014.cheercardsnative.ShareCardNativeActivity;

import o.p.c.g_2;

public final class ShareCardImageTarget extends f_2 {
    public final ShareCardNativeActivity activity;

    public ShareCardImageTarget(ShareCardNativeActivity shareCardNativeActivity) {
        this.activity = shareCardNativeActivity;
    }

    @Override
    public void c(Drawable drawable) {
    }

    @Override
    public void a(Object resource, d transition) {
        // The resource is cast straight to Bitmap, so this target expects bitmap results only.
        Bitmap bitmap = (Bitmap) resource;
        g_2.d(bitmap, "resource");
        ShareCardNativeActivity.getDaldeTiaPreview(this.activity).setImageBitmap(bitmap);
        // Gallery images stay zoomable; other cards lose zoom and are center-cropped to fill the
        // preview.
        if (this.activity.isFromGallery) {
            ShareCardNativeActivity.getDaldeTiaPreview(this.activity).setZoomEnabled(true);
            return;
        }
        ShareCardNativeActivity.getDaldeTiaPreview(this.activity).setZoomEnabled(false);
        ShareCardNativeActivity.getDaldeTiaPreview(this.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
