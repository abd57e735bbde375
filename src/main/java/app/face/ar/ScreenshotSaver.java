/*
 * Handles a PixelCopy result. On success it writes the bitmap as a quality-100 JPEG temp file in
 * the external cache directory, exposes that file through a FileProvider content URI, opens a
 * share chooser that grants read access, and logs an analytics event. An IOException becomes a
 * long toast that shows the exception text. The handler thread passed in is quit after every
 * callback, whatever the result, so each instance serves one copy request.
 */
package app.face.ar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brimeria.marathon2014.augmented_medal.FaceLandmarksActivity;
import com.tcs.nychalf2014.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.analytics.AnalyticsTracker;
import app.analytics.ButtonEvent;
import kotlin.io.FilesKt;

/**
 * Writes the copied bitmap to a cache file and offers it through a share chooser.
 */
public final class ScreenshotSaver implements PixelCopy.OnPixelCopyFinishedListener {
    public final FaceLandmarksActivity activity;
    public final Bitmap bitmap;
    /**
     * Thread whose looper is stopped once the callback finishes.
     */
    public final HandlerThread handlerThread;

    /**
     * On any result other than PixelCopy.SUCCESS nothing is written or shared, and the thread is
     * still quit below.
     */
    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            try {
                Context context = this.activity.getMContext();
                Uri contentUri = null;
                // With a null bitmap, no file is written and nothing is shared, but the analytics
                // event below is still logged.
                if (this.bitmap != null) {

                    String date =
                            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // createTempFile adds random characters between this prefix and ".jpg", so two
                    // captures in the same second still get distinct files.
                    String imageFileName = "IMG_" + date + "_";

                    // With no context the directory is null, and createTempFile then falls back to
                    // the system default temporary directory.
                    File photoFile = FilesKt.createTempFile(imageFileName, ".jpg", context!=null?context.getExternalCacheDir():null);

                    // Without a context there is no content URI, so the file may still be written
                    // but the share step is skipped.
                    if (context != null) {
                        contentUri = FileProvider.getUriForFile(context, "com.tcs.nychalf2014.provider", photoFile);
                    }

                    // A failed write goes to the toast below, and nothing is shared.
                    try (OutputStream fileOutputStream = new FileOutputStream(photoFile)) {
                        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrowing hands the failure to the outer catch, which shows it as a
                        // toast.
                        throw e;
                    }
                }

                Context shareContext = this.activity.getMContext();
                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // The read grant lets whichever app the user chooses open the provider URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (shareContext != null) {
                        shareContext.startActivity(Intent.createChooser(intent, shareContext.getResources().getString(R.string.common_choose_an_app)));
                    }
                }

                // Logged after any successful copy that threw no IOException, even when no chooser
                // was shown.
                AnalyticsTracker.logCmsScreenView(activity, ButtonEvent.Android_AR_Share_Button);

            } catch (IOException e) {
                Toast.makeText(this.activity.getMContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        // quitSafely lets messages already due be handled before the looper stops.
        this.handlerThread.quitSafely();
    }

    public ScreenshotSaver(FaceLandmarksActivity activity, Bitmap bitmap, HandlerThread handlerThread) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
        this.handlerThread = handlerThread;
    }
}
