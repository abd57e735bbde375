/*
 * When run, plays the generated video by passing the fragment's playVideo the path of YourRun1.mp4
 * in the app-specific external files folder.
 */
package app.zalvolio.share;

import com.brimeria.marathon2014.play_run.fragment.ZalvoLioShareFragment;

import java.io.File;

public final class ShareVideoRunnable implements Runnable {
    public final ZalvoLioShareFragment fragment;

    public ShareVideoRunnable(ZalvoLioShareFragment zalvoLioShareFragment) {
        this.fragment = zalvoLioShareFragment;
    }

    @Override
    public final void run() {
        // The video SlideshowVideoBuilder joins: YourRun1.mp4 in the app's external files folder.
        String videoPath = String.valueOf(new File(this.fragment.requireContext().getExternalFilesDir(null), "YourRun1.mp4"));
        ZalvoLioShareFragment.playVideo(this.fragment, videoPath);
    }
}
