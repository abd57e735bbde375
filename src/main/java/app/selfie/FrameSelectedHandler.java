package app.selfie;

import a.d.a.i_2;
import a.d.a.n.m.k_2;
import a.d.a.r.g_2;

import android.content.Context;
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
    public void onFrameSelected(int i) {
        // i is a frame drawable resource id taken from FrameAdapter.frameIds, not a list position.
        i_2 request = a.d.a.c.d(this.context).a(Integer.valueOf(i)).a(new g_2().a(k_2.a_5));
        ImageView view = this.activity.selfieFrame;
        // A missing selfieFrame is not skipped: throw null raises a NullPointerException.
        if (view != null) {
            request.a(view);
        } else {
            o.p.c.g_2.b("ivFrame");
            throw null;
        }
    }
}
