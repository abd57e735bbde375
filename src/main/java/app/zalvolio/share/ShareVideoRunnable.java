package app.zalvolio.share;

import com.brimeria.marathon2014.play_run.fragment.ZalvoLioShareFragment;

public final class ShareVideoRunnable implements Runnable {
    public final ZalvoLioShareFragment fragment;

    public ShareVideoRunnable(ZalvoLioShareFragment zalvoLioShareFragment) {
        this.fragment = zalvoLioShareFragment;
    }

    @Override
    public final void run() {
        // getExternalFilesDir gives a directory with this name, or null, which String.valueOf
        // turns into the text "null".
        String valueOf = String.valueOf(this.fragment.requireContext().getExternalFilesDir("PlayYourRun.mp4"));
        ZalvoLioShareFragment zalvoLioShareFragment = this.fragment;
        ZalvoLioShareFragment.playVideo(zalvoLioShareFragment, valueOf);
    }
}
