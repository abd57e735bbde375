/*
 * onCreate wires the views and shows the frame when bytes were passed. It also builds a progress
 * dialog that cannot be cancelled, makes this activity SlideshowVideoBuilder's static host and
 * copies the congrats clip into app storage, all before the picker opens. The picker's result goes
 * to UriSelectionCallback along with this activity, and btn_next opens the picker again. The
 * dialog is dismissed when the activity is destroyed.
 */
package com.brimeria.marathon2014.play_run.common_play_run;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.nychalf2014.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.play.callback.ActivityProvider;
import app.play.callback.SlideshowVideoBuilder;
import app.play.callback.UriSelectionCallback;
import gun0912.tedimagepicker.builder.TedImagePicker;

/**
 * Photo screen of "Play your run": shows the chosen frame (FROM_TEMPLATE_MODEL, PNG bytes), lets
 * the user pick three photos and hands them to SlideshowVideoBuilder, which builds the slideshow,
 * joins it after the congrats clip and opens the share screen.
 */
public class PlayActivity extends BaseActivity implements ActivityProvider, View.OnClickListener {
    public SlideshowVideoBuilder videoBuilder;
    /** Shown once three photos are picked, while the video is being made. */
    public LinearLayout horizontalLayout;
    /** Opens the photo picker; hidden once three photos are picked. */
    public Button nextButton;
    /**
     * It cannot be cancelled by the user, so only dismissProgressDialog, also called from
     * onDestroy, closes it.
     */
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_run);
        horizontalLayout = findViewById(R.id.ll_play_run_progress);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        byte[] frame = getIntent().getByteArrayExtra("FROM_TEMPLATE_MODEL");
        if (frame != null) {
            ImageView frameView = findViewById(R.id.iv_play_run_frame);
            // decodeByteArray returns null for bytes it cannot decode, which leaves the frame view
            // empty.
            frameView.setImageBitmap(BitmapFactory.decodeByteArray(frame, 0, frame.length));
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.play_run_making_video));
        progressDialog.setCancelable(false);

        videoBuilder = new SlideshowVideoBuilder();
        // host is a static field, so the builder reaches whichever PlayActivity was created last.
        SlideshowVideoBuilder.host = this;
        // The copy runs synchronously on the main thread before the picker opens, so the clip is
        // in place before any photos come back.
        copyCongratsClip();

        if (savedInstanceState == null) {
            pickImages();
        }
    }

    /**
     * SlideshowVideoBuilder reads the congrats clip at getExternalFilesDir("congrats.mp4"), which
     * Android makes as an empty folder: the clip from the assets takes its place.
     */
    private void copyCongratsClip() {
        File clip = getExternalFilesDir("congrats.mp4");
        // Only a directory is replaced. Once the clip file exists it is no longer a directory, so
        // later launches skip the copy.
        if (clip == null || !clip.isDirectory()) {
            return;
        }
        // The empty directory has to be removed first, because FileOutputStream cannot open a path
        // that is a directory.
        clip.delete();
        try (InputStream in = getAssets().open("congrats.mp4"); OutputStream out = new FileOutputStream(clip)) {
            // Copied in 8 KB chunks; read returns -1 at the end of the asset.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed copy is only logged and the screen carries on, possibly with a partly
            // written file.
            e.printStackTrace();
        }
    }

    private void pickImages() {
        TedImagePicker.with(this).startMultiImage(new UriSelectionCallback(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            pickImages();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog is not showing, so it can be called more than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Satisfies ActivityProvider by returning this activity itself.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
