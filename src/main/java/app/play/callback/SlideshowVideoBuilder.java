/*
 * Builds a short video from three user-picked photos and an intro clip. VideoBuildTask runs
 * processImages off the UI thread: each photo is decoded, turned upright from its EXIF
 * orientation, and drawn over a blurred copy of itself beneath a template frame image, filling
 * framePaths and frames. Back on the UI thread the task has writeFrames encode those bitmaps into
 * an MP4, which then calls encodeVideo so FFmpeg scales the intro clip and that slideshow to
 * 950x950 and joins them into YourRun1.mp4. State passes through the instance fields and the
 * static host, whose activity must be a PlayActivity because every step casts it to one.
 */
package app.play.callback;

import Jni.FFmpegCmd;

import app.analytics.PreferenceStore;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.Toast;

import com.brimeria.marathon2014.play_run.common_play_run.PlayActivity;
import com.brimeria.marathon2014.play_run.fragment.ZalvoLioShareFragment;
import com.tcs.nychalf2014.R;

import app.geo.FloatPoint;
import app.geo.ForwardingPlaybackListener;
import app.geo.PlaybackListener;
import app.geo.Route;
import app.geo.SpacedStringList;
import media.TrackFinder;
import org.jcodec.api.android.AndroidSequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Rational;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SlideshowVideoBuilder {

    /**
     * Path of the intermediate slideshow MP4. It is set in onPostExecute, written by writeFrames,
     * used as the second FFmpeg input, and deleted when playback stops.
     */
    public String outputPath = "";
    /**
     * Static, so it must be assigned before any method here runs; every step reaches the activity,
     * its resources and its progress dialog through it.
     */
    public static ActivityProvider host;
    /**
     * One entry per processed photo, in input order. An entry is null when composing or saving
     * failed, so the list size counts photos reached, not photos saved.
     */
    public ArrayList<String> framePaths = new ArrayList<>();
    /**
     * Composed bitmaps in input order, possibly null. writeFrames encodes these, not the files in
     * framePaths.
     */
    public ArrayList<Bitmap> frames = new ArrayList<>();


    /**
     * Takes a single list of photo Uris as params[0]. Any other count than three leaves framePaths
     * short, which onPostExecute reports with a toast.
     */
    public class VideoBuildTask extends AsyncTask<ArrayList<Uri>, Void, String> {

        /**
         * Runs on the UI thread before the background work. The dialog it shows is dismissed by
         * the listener's onStart or by any failure path.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();


            ProgressDialog progressDialog = ((PlayActivity) host.getActivity()).progressDialog;
            if (progressDialog != null)
                progressDialog.show();

        }

        /**
         * Swallows every exception. If one stops processImages early, fewer than three paths are
         * recorded and onPostExecute treats it as a wrong selection. The returned empty string is
         * never read.
         */
        @Override
        public String doInBackground(ArrayList<Uri>[] params) {

            try {
                ArrayList<Uri> images = params[0];

                if (images.size() == 3)
                    processImages(images);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return "";
        }

        @Override
        public void onPostExecute(String s) {

            // Three entries means processImages finished all three photos, even if some entries
            // are null.
            if (framePaths.size() == 3)
            {
                // getExternalFilesDir is given the file name as its type argument. Whatever
                // already exists at that path is deleted so the encoder can open it as a new file.
                outputPath = host.getActivity().getExternalFilesDir("YourRun.mp4").toString();
                File file = new File(outputPath);
                if (file.exists())
                    file.delete();
                try {
                    // Runs on the UI thread and goes on into encodeVideo. Only an IOException from
                    // opening the output is caught here.
                    writeFrames(SlideshowVideoBuilder.this, framePaths, outputPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    ((PlayActivity) host.getActivity()).dismissProgressDialog();
                }

            } else {

                Toast.makeText(host.getActivity(),"Please select 3 images",Toast.LENGTH_SHORT).show();
                ((PlayActivity) host.getActivity()).dismissProgressDialog();
            }

        }
    }


    /**
     * For each Uri i, the composed picture is laid out on frame template i from the chosen typed
     * array. A failure to open or read a Uri throws and ends the loop early.
     */
    public void processImages(ArrayList<Uri> images) throws IOException
    {
        for (int i=0; i<images.size(); i++) {

            Uri image_uri = images.get(i);

            Bitmap src;
            try (InputStream imageStream = host.getActivity().getContentResolver().openInputStream(image_uri)) {
                src = BitmapFactory.decodeStream(imageStream);
            }

            Bitmap photo = Bitmap.createScaledBitmap(src, src.getWidth(), src.getHeight(), true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);

            InputStream inputStream = host.getActivity().getContentResolver().openInputStream(image_uri);
            ExifInterface ei;

            // ExifInterface(InputStream) exists from API 24. Older devices read the Uri's path as
            // a file path instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                ei = new ExifInterface(inputStream);
            } else {
                ei = new ExifInterface(image_uri.getPath());
            }
            inputStream.close();


            // Missing orientation counts as normal, and any orientation not listed below leaves
            // the photo unchanged.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    photo = rotate(photo, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    photo = rotate(photo, 180);

                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    photo = rotate(photo, 270);

                    break;

                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:

                    photo = flip(photo, true, false);
                    break;

                case ExifInterface.ORIENTATION_FLIP_VERTICAL:

                    photo = flip(photo, false, true);

                    break;

                default:

                    break;
            }

            Bitmap pictureBitmap;
            try {
                Resources resources = host.getActivity().getResources();
                Context context = host.getActivity();
                int frameId = -1;

                TypedArray imgs;
                try {
                    // Preference value 1 selects the second frame set, and any other value selects
                    // the first.
                    int frameSelected = PreferenceStore.getInt(host.getActivity(), "TEMPLATE_VIDEO_FRAME_SELECTED");
                    if (frameSelected == 0) {
                        imgs = context.getResources().obtainTypedArray(R.array.camera_frames_ids_pics);
                    } else if (frameSelected == 1) {
                        imgs = context.getResources().obtainTypedArray(R.array.camera_frames_ids_picss);
                    } else {
                        imgs = context.getResources().obtainTypedArray(R.array.camera_frames_ids_pics);
                    }
                    // Index i ties photo i to frame i. If the lookup throws, frameId stays -1 and
                    // the decode below is left to fail.
                    frameId = imgs.getResourceId(i, -1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // A null or failed decode leaves pictureBitmap null, which skips composing and
                // records a null frame.
                pictureBitmap = BitmapFactory.decodeResource(resources, frameId);

            } catch (Exception e) {
                e.printStackTrace();
                pictureBitmap = null;
            }

            Bitmap bmp = null;
            if (pictureBitmap != null && photo != null) {
                try {

                    // Mutable RGB_565 working copy of the upright photo; only its size is used for
                    // scaling below.
                    bmp = photo.copy(Bitmap.Config.RGB_565, true);

                   Bitmap scBitmap = Bitmap.createBitmap(pictureBitmap).copy(Bitmap.Config.ARGB_8888, true);

                    // Fits the photo's aspect ratio inside the frame. For a 4000x3000 photo in a
                    // 1080x1920 frame: width becomes 1080, height 1080*3000/4000 = 810, and since
                    // 810 is not above 1920 it stays.
                    int width = pictureBitmap.getWidth();
                    int height = pictureBitmap.getHeight();
                    if (width < photo.getWidth()) {
                        width = pictureBitmap.getWidth();
                        height = pictureBitmap.getWidth() * photo.getHeight() / photo.getWidth();
                    }
                    if (height > pictureBitmap.getHeight()) {
                        height = pictureBitmap.getHeight();
                        width = pictureBitmap.getHeight() * photo.getWidth() / photo.getHeight();
                    }


                    int srcWidth = photo.getWidth();
                    int srcheight = photo.getHeight();
                    int dstWidth = pictureBitmap.getWidth();
                    int dstheight = pictureBitmap.getHeight();

                    // Rounds the canvas size up to even numbers, since these pictures become video
                    // frames, whose 4:2:0 chroma sampling needs even sizes. For example, 1081x1920
                    // becomes 1082x1920.
                    if (dstWidth % 2 != 0)
                        dstWidth = dstWidth + 1;
                    if (dstheight % 2 != 0)
                        dstheight = dstheight + 1;


                    // Uses the smaller ratio so the whole photo fits. For 4000x3000 into
                    // 1080x1920: rx = 0.27 and ry = 0.64, so r = 0.27, giving 1080x810.
                    float rx = (float) dstWidth / (float) bmp.getWidth();
                    float ry = (float) dstheight / (float) bmp.getHeight();
                    float r = rx < ry ? rx : ry; // use only the min for both x and y to keep the aspect ratio
                    int desiredW = Math.round(bmp.getWidth() * r);
                    int desiredH = Math.round(bmp.getHeight() * r);

                    Bitmap scaledPhoto = Bitmap.createScaledBitmap(bmp, desiredW, desiredH, true);
                    // createBitmap is static, so this is a new blank canvas of the even-rounded
                    // frame size and does not depend on scaledPhoto.
                    bmp = scaledPhoto.createBitmap(dstWidth, dstheight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bmp);


                    int heightOffset = 0;
                    int widthOffset = 0;


                    // Centres the photo vertically. For an 810-high photo in a 1920-high frame,
                    // the offset is (1920-810)/2 = 555.
                    if (pictureBitmap.getHeight() - scaledPhoto.getHeight() > 0)
                        heightOffset = (pictureBitmap.getHeight() - scaledPhoto.getHeight()) / 2;

                    if (pictureBitmap.getWidth() - width > 0)
                        widthOffset = (pictureBitmap.getWidth() - srcWidth) / 2;

                    // Stretches the photo to the full frame size, ignoring its aspect ratio. The
                    // blurred result fills the bands around the centred photo.
                    Bitmap fullBitmap = Bitmap.createScaledBitmap(scaledPhoto, pictureBitmap.getWidth(), pictureBitmap.getHeight(), true);


                    Bitmap blurInput = null;
                    // The U8_4 blur below needs ARGB_8888 allocations, so other configs are
                    // converted first.
                    if (fullBitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                        blurInput = Bitmap.createBitmap(fullBitmap);
                    } else {
                        blurInput = fullBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }


                    Bitmap blurred = null;
                    if (blurInput == null) {
                        blurred = null;
                    } else {
                        // Gives the output allocation a bitmap of the same size and config as the
                        // input.
                        blurred = Bitmap.createBitmap(blurInput);
                        final RenderScript renderScript = RenderScript.create(host.getActivity());
                        Allocation tmpIn = Allocation.createFromBitmap(renderScript, blurInput);
                        Allocation tmpOut = Allocation.createFromBitmap(renderScript, blurred);

                        //Intrinsic Gausian blur filter
                        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                        // 25 is the largest radius ScriptIntrinsicBlur accepts.
                        theIntrinsic.setRadius(25f);
                        theIntrinsic.setInput(tmpIn);
                        theIntrinsic.forEach(tmpOut);
                        tmpOut.copyTo(blurred);
                        // Frees the RenderScript objects each iteration; a new context is created
                        // for every photo.
                        tmpIn.destroy();
                        tmpOut.destroy();
                        theIntrinsic.destroy();
                        renderScript.destroy();

                    }


                    // Drawing order matters: blurred background first, then the sharp photo, then
                    // the frame on top, so each layer covers the one before.
                    canvas.drawBitmap(blurred, 0, 0, null);




                    // Both offsets centre the scaled photo in the frame.
                    canvas.drawBitmap(scaledPhoto, (pictureBitmap.getWidth() - scaledPhoto.getWidth())/2, heightOffset, null);

                    // Drawn last at the origin, so wherever its pixels are opaque the frame image
                    // covers the photo and background.
                    canvas.drawBitmap(scBitmap, 0, 0, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String resolved = null;
            if (bmp != null) {

                // One file per index in the app cache, e.g. Capture0.png for the first photo. A
                // later run overwrites files with the same index.
                String capturePath = host.getActivity().getCacheDir().getAbsolutePath() + File.separator + "Capture" + i + ".png";
                File file = new File(capturePath);
                FileOutputStream fOutputStream = null;
                try {
                    // Ensures the cache directory exists before the file is created.
                    if (file.getParentFile() != null && !file.getParentFile().mkdirs()) {
                        file.getParentFile().mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    fOutputStream = new FileOutputStream(file);
                    // Writes JPEG data at quality 90, whatever the extension says.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream);

                    // Asks the media scanner to index the new file; the completion callback does
                    // nothing.
                    MediaScannerConnection.scanFile(host.getActivity(), new String[]{file.toString()}, null,
                            (path, uri) -> {
                            });
                    // Set only after the write succeeded, so any failure above leaves a null
                    // entry.
                    resolved = capturePath;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fOutputStream != null) {
                        try {
                            fOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Added even when null, so index i in both lists stays matched to photo i.
            framePaths.add(resolved);
            frames.add(bmp);
        }

    }


    /**
     * The matrix rotates about the origin, and createBitmap fits the result to its new bounds. So
     * a 90 or 270 rotation swaps the size, e.g. 4000x3000 becomes 3000x4000.
     */
    public static Bitmap rotate(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * A scale of -1 mirrors along that axis; createBitmap moves the mirrored pixels back into
     * place at the same size.
     */
    public static Bitmap flip(Bitmap src, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }





    /**
     * Joins the intro clip and the slideshow at outputPath with FFmpeg into YourRun1.mp4.
     * writeFrames must have finished writing outputPath first.
     */
    @SuppressLint("ResourceType")
    public void encodeVideo() {

        ProgressDialog progressDialog = ((PlayActivity) (host.getActivity())).progressDialog;
        if (progressDialog != null) {
            progressDialog.show();
        }

        final File sourceLocation = Environment.getExternalStorageDirectory();
        File file = null;
        // Both preference values resolve the intro clip the same way.
        if (PreferenceStore.getInt(host.getActivity(), "TEMPLATE_VIDEO_FRAME_SELECTED") == 0) {
            file = host.getActivity().getExternalFilesDir("congrats.mp4");
        } else {
            file = host.getActivity().getExternalFilesDir("congrats.mp4");
        }


        // Final output, created empty if missing; FFmpeg's -y flag overwrites it.
        File file2 = new File(host.getActivity().getExternalFilesDir(null), "YourRun1.mp4");

        if (!file2.exists()) {
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Order sets FFmpeg input numbers and play order: intro clip as input 0, slideshow as
        // input 1.
        ArrayList<Route> routes = new ArrayList<Route>();
        routes.add(new Route(file.toString()));
        routes.add(new Route(outputPath));

        String outputFile = file2.toString();


        PlaybackListener pl = new PlaybackListener() {

            // Dismisses the progress dialog once FFmpeg reports it has started, not when it
            // finishes.
            @Override
            public void onStart() {
                ((PlayActivity) host.getActivity()).dismissProgressDialog();
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStop() {

                // The intermediate slideshow is no longer needed once YourRun1.mp4 is done, so it
                // is removed here.
                File file = new File(outputPath);

                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :" + outputPath);
                    } else {
                        System.out.println("file not Deleted :" + outputPath);
                    }
                }


                // Opens the share screen after the joined video is written.
                Intent intent = new Intent(host.getActivity(), ZalvoLioShareFragment.class);
                host.getActivity().startActivity(intent);

            }

        };


        // Check for audio
        boolean audioCheck = false;
        // If any input lacks an audio track, audioCheck becomes true and the output is video only.
        // If a source cannot be opened, the extractor is released, the dialog is dismissed and this
        // returns before FFmpeg runs.
        for (Route it : routes) {
            MediaExtractor mex = new MediaExtractor();
            try {
                mex.setDataSource(it.name);
            } catch (IOException e1) {
                e1.printStackTrace();
                mex.release();
                ((PlayActivity) host.getActivity()).dismissProgressDialog();
                return;
            }
            int index = TrackFinder.findAudioTrack(mex);
            if (index == -1) {
                audioCheck = true;
                mex.release();
                break;
            }
            mex.release();
        }

        // Two routes are always added above, so this does not throw here.
        if (routes.size() <= 1) {
            throw new RuntimeException("Need more than one video");
        }

        SpacedStringList cmdList = new SpacedStringList();
        cmdList.add("ffmpeg");
        cmdList.add("-y");

        // -ss and -t placed before -i act as input options, so only the trimmed part of that
        // source is read.
        for (Route it : routes) {
            if (it.trimmed) {
                cmdList.add("-ss");
                cmdList.add(it.clipStart + "");
                cmdList.add("-t");
                cmdList.add(it.duration + "");
                cmdList.add("-accurate_seek");
            }
            cmdList.add("-i");
            cmdList.add(it.name);
        }

        for (Route video : routes) {
            if (video.points.size() > 0) {
                for (FloatPoint floatPoint : video.points) {
                    cmdList.add("-i");
                    // no input path is set for overlay points
                    cmdList.add(null);
                }
            }
        }
        // The argument after this is the whole filter graph built below as one string.
        cmdList.add("-filter_complex");


        StringBuilder sb = new StringBuilder();

        // j follows FFmpeg input numbers. For two routes this gives
        // "[0:v]scale=950:950,setdar=950/950[outv0];[1:v]scale=950:950,setdar=950/950[outv1];".
        int j = 0;
        for (int i = 0; i < routes.size(); i++) {
            Route video = routes.get(i);


            int width = 950;
            int height = 950;

            sb.append("[").append(j++).append(":v]").append("").append("scale=").append(width);
            sb.append(":").append(height).append(",setdar=").append(width + "/" + height).append("[outv").append(i).append("];");
        }

        // Point inputs come after all route inputs, so their numbering starts at routes.size().
        j=routes.size();
        for (int i = 0; i < routes.size(); i++) {
            int k = 0;
            while (k < routes.get(i).points.size()) {
                sb.append("[").append(j++).append(":0]");
                sb.append("").append("scale=");
                sb.append(routes.get(i).points.get(k).width).append(":").append(routes.get(i).points.get(k).height).append("[p").append(i).append("a").append(k).append("];");
                k++;
            }
        }

        for (int i = 0; i < routes.size(); i++) {
            for (int i1 = 0; i1 < routes.get(i).points.size(); i1++) {
                //handle overlay here
                sb.append("[outv").append(i).append("]").append("[p").append(i).append("a").append(i1).append("]").append("overlay=").append(0).append(":").append(0).append((String) null).append("[outv").append(i).append("];");
            }
        }

        // For two routes this yields "[outv0][outv1]concat=n=2:v=1:a=0[outv]", a video-only join.
        for (int i = 0; i < routes.size(); i++) {
            sb.append("[outv").append(i).append("]");
        }
        sb.append("concat=n=").append(routes.size()).append(":v=1:a=0[outv]");


        // Audio is joined only when every input has an audio track, e.g.
        // ";[0:a][1:a]concat=n=2:v=0:a=1[outa]".
        if (!audioCheck) {
            sb.append(";");
            for (int i = 0; i < routes.size(); i++) {
                sb.append("[").append(i).append(":a").append("]");
            }
            sb.append("concat=n=").append(routes.size()).append(":v=0:a=1[outa]");
        }
        if (!sb.toString().equals("")) {
            cmdList.add(sb.toString());
        }
        cmdList.add("-map");
        cmdList.add("[outv]");
        if (!audioCheck) {
            cmdList.add("-map");
            cmdList.add("[outa]");
        }
        // Splitting " -r 45 -b 10M" on spaces gives a leading empty token, which the check below
        // drops. That leaves -r 45 -b 10M: 45 fps output at 10M bitrate.
        String extraOptions = " -r " + 45 + " -b " + 10 + "M";
        for (String opt : extraOptions.split(" ")) {
            if (!opt.replace(" ", "").equals("")) {
                cmdList.add(opt);
            }
        }

        cmdList.add("-preset");
        cmdList.add("superfast");
        cmdList.add(outputFile);

        // Sum of input durations in microseconds, the unit MediaFormat uses for KEY_DURATION.
        long timeDiff = 0;
        for (Route session : routes) {
            String fileName = session.name;
            final MediaExtractor extractor = new MediaExtractor();
            long duration = 0;


            try {
                extractor.setDataSource(fileName);

                // Takes the video track's duration, or the audio track's if there is no video. A
                // source that cannot be read keeps 0.
                int trackIndex = TrackFinder.findVideoTrack(extractor);
                if (trackIndex == -1) {
                    trackIndex = TrackFinder.findAudioTrack(extractor);
                }
                if (trackIndex != -1) {
                    MediaFormat format = extractor.getTrackFormat(trackIndex);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        duration = format.getLong(MediaFormat.KEY_DURATION);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                extractor.release();
            }

            // For a trimmed route the duration is capped at 1,000,000 times (duration minus
            // clipStart). For example, 10 and 2 give 8,000,000 µs.
            if (session.trimmed) {
                // Session trimming data is present
                long sessionDuration = (long) (1000000 * (session.duration - session.clipStart));
                if (sessionDuration < duration) {
                    duration = sessionDuration;
                }
            }

            // A zero duration stops summing, so later routes are left out of the total while
            // earlier ones stay.
            if (duration == 0) {
                break;
            } else {
                timeDiff += duration;
            }
        }

        String[] cmd = new String[cmdList.size()];
        cmdList.toArray(cmd);

        // Hands FFmpeg the argument array and the summed duration. Listener calls go through the
        // ForwardingPlaybackListener wrapper.
        FFmpegCmd.exec(cmd, timeDiff, new ForwardingPlaybackListener(pl));

    }


    /**
     * Encodes every bitmap in frames into an MP4 at outputPath, then starts encodeVideo. The
     * framePaths argument is not read. Any failure dismisses the dialog, and the channel is always
     * closed.
     */
    public static void writeFrames(final SlideshowVideoBuilder slideshowVideoBuilder, ArrayList<String> framePaths, final String outputPath) throws IOException {


        AndroidSequenceEncoder encoder = null;


        FileChannelWrapper out = null;
        try {
            out = new FileChannelWrapper(new FileOutputStream(outputPath).getChannel());
            // 25/75 is one third of a frame per second, so each picture shows for 3 seconds and
            // three pictures make about 9 seconds.
            encoder = new AndroidSequenceEncoder(out, new Rational(25, 75));

            for (Bitmap frame : slideshowVideoBuilder.frames) {
                encoder.encodeImage(frame);
            }
            encoder.finish();
            // Called only after finish, so the slideshow file is complete before FFmpeg uses it as
            // the second input.
            slideshowVideoBuilder.encodeVideo();
        } catch (Exception e) {
            e.printStackTrace();
            ((PlayActivity) host.getActivity()).dismissProgressDialog();
        } finally {
            // Also copes with out being null when opening the file failed.
            NIOUtils.closeQuietly(out);
        }
    }

}
