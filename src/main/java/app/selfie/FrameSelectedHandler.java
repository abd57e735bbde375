/*
 * Handles a frame choice from FrameAdapter by loading the chosen frame drawable into
 * SelfieActivity's selfieFrame ImageView through Glide. DiskCacheStrategy.ALL keeps the frame in
 * Glide's disk cache.
 */
package app.selfie;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brimeria.marathon2014.camera_frames.SelfieActivity;

import app.selfie.frame.FrameAdapter;

public final class FrameSelectedHandler implements FrameAdapter.OnFrameClickListener {
    public final SelfieActivity activity;
    public final Context context;

    public FrameSelectedHandler(Context context, SelfieActivity selfieActivity) {
        this.context = context;
        this.activity = selfieActivity;
    }

    @Override // app.selfie.frame.FrameAdapter.OnFrameClickListener
    public void onFrameSelected(int frameId) {
        // frameId is a frame drawable resource id taken from FrameAdapter.frameIds, not a list
        // position.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(Integer.valueOf(frameId)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        // The request is built before the check. It runs only if selfieFrame is set; otherwise an
        // uninitialized-property exception naming ivFrame is thrown and nothing loads.
        ImageView view = this.activity.selfieFrame;
        if (view != null) {
            request.into(view);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ivFrame");
            throw null;
        }
    }
}
