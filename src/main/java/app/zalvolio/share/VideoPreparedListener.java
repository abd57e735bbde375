/*
 * Once the video player is prepared, hides the fragment's progress indicator and registers a
 * size-change listener that adds playback controls to the fragment's video view.
 */
package app.zalvolio.share;

import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brimeria.marathon2014.play_run.fragment.ZalvoLioShareFragment;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ZalvoLioShareFragment fragment;

    public VideoPreparedListener(ZalvoLioShareFragment zalvoLioShareFragment) {
        this.fragment = zalvoLioShareFragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // On every size change, a new MediaController is created, set on videoViewUpload and
        // anchored to it, replacing any earlier controller.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
                // requireContext throws if the fragment has been detached by the time the size
                // changes, and an unbound videoViewUpload throws
                // UninitializedPropertyAccessException.
                MediaController mediaController = new MediaController(VideoPreparedListener.this.fragment.requireContext());
                VideoView videoView = VideoPreparedListener.this.fragment.videoViewUpload;
                if (videoView != null) {
                    videoView.setMediaController(mediaController);
                    VideoView anchorView = VideoPreparedListener.this.fragment.videoViewUpload;
                    if (anchorView != null) {
                        mediaController.setAnchorView(anchorView);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("videoViewUpload");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("videoViewUpload");
                    throw null;
                }
            }
        });
        // The progress indicator is dismissed right after the listener is registered, without
        // waiting for any size callback.
        ZalvoLioShareFragment.dismissProgressOf(this.fragment);
    }
}
