/*
 * onCreate gives the start of playback to a ShareVideoRunnable posted to the VideoView. playVideo
 * and dismissProgressOf are static and take the activity as an argument. Sharing first has the
 * media scanner index the finished file; ShareIntentScanListener then gets the store link and a
 * content URI for it.
 */
package com.brimeria.marathon2014.play_run.fragment;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.nychalf2014.R;

import java.io.File;

import app.analytics.AnalyticsTracker;
import app.analytics.ConnectivityChecker;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.settings2.PrefValuesKt;
import app.zalvolio.share.EmptyClickListener;
import app.zalvolio.share.NoOpVideoErrorListener;
import app.zalvolio.share.ShareIntentScanListener;
import app.zalvolio.share.ShareVideoRunnable;
import app.zalvolio.share.VideoPreparedListener;

/**
 * Last screen of "Play your run" (an Activity, started by SlideshowVideoBuilder with an Intent):
 * plays the finished video and shares it with the store link.
 */
public class ZalvoLioShareFragment extends BaseActivity implements View.OnClickListener {
    public VideoView videoViewUpload;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_run_share);
        videoViewUpload = findViewById(R.id.video_view_upload);
        progressBar = findViewById(R.id.progress_bar);
        // The overlay swallows taps while the video loads.
        progressBar.setOnClickListener(EmptyClickListener.INSTANCE);
        findViewById(R.id.btn_share).setOnClickListener(this);
        // Posted, so it runs on a later pass of the main thread rather than inside onCreate.
        videoViewUpload.post(new ShareVideoRunnable(this));
    }

    public static void playVideo(ZalvoLioShareFragment fragment, String path) {
        fragment.videoViewUpload.setVideoPath(path);
        fragment.videoViewUpload.setOnPreparedListener(new VideoPreparedListener(fragment));
        fragment.videoViewUpload.setOnErrorListener(NoOpVideoErrorListener.INSTANCE);
        fragment.videoViewUpload.start();
    }

    public static void dismissProgressOf(ZalvoLioShareFragment fragment) {
        // GONE also ends the overlay's swallowing of taps, because a view that is gone receives no
        // touches.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share) {
            // The shared file is always YourRun1.mp4 in the app's external files directory, so the
            // video must already have been written there.
            File video = new File(getExternalFilesDir(null), "YourRun1.mp4");
            // The authority has to match a FileProvider declared by the app, or getUriForFile
            // throws IllegalArgumentException.
            Uri videoUri = FileProvider.getUriForFile(this, "com.tcs.nychalf2014.provider", video);
            // The key is built by withNewSuffix and the stored value is decrypted, then passed on
            // unchanged.
            String storeUrl = PreferenceStore.getDecryptedString(this, PrefValuesKt.withNewSuffix("combined_storeURL"));
            // The share starts only from the scan's completion callback, not from this click.
            MediaScannerConnection.scanFile(this, new String[]{video.toString()}, new String[]{"video/mp4"},
                    new ShareIntentScanListener(this, storeUrl, videoUri));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen views are counted only while a network is connected.
        if (ConnectivityChecker.isConnected(this)) {
            AnalyticsTracker.logScreen(this, ScreenName.AndroidPlayYourRunShareScreen);
        }
    }
}
