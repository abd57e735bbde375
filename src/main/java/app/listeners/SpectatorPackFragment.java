/*
 * Lets the user mark one spectator template and, from the download button, produces that
 * template's file and shares it. Template views call TemplateClickListener, which flips the tick
 * views and the names in selectedList. onClick reads that list, goes through the
 * storage-permission check and starts SaveTemplatesTask, either directly or from
 * onRequestPermissionsResult. The task copies a PDF asset or compresses a drawable, and each path
 * stores the written file's content URI in shareUri before a chooser is opened with it.
 * onCreateView must run first, because the listeners, onClick and the task all use the views it
 * binds.
 */
package app.listeners;

import app.analytics.AnalyticsTracker;
import app.analytics.ButtonEvent;
import app.analytics.ConnectivityChecker;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.base.dialog.ToolbarFragment;
import app.settings2.PrefValuesKt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.tcs.nychalf2014.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.collections.ArraysKt;

/**
 * Screen for picking one spectator template and saving or sharing it. Templates 2, 3, 4 and 7 are
 * PDF assets that are copied to documentsPath and shared. Templates 1, 5 and 6 are drawables that
 * are written to the external cache and shared as images.
 */
public final class SpectatorPackFragment extends ToolbarFragment implements View.OnClickListener {
    /**
     * The tick views hold the selection on screen: a visible tick means its "TemplateN" name is in
     * selectedList. removeSelectedTemplateTicks and TemplateClickListener read the visibility to
     * decide what to clear.
     */
    public ImageView ivTick1, ivTick2, ivTick3, ivTick4, ivTick5, ivTick6, ivTick7;
    public ImageView ivTemplate1, ivTemplate2, ivTemplate3, ivTemplate4, ivTemplate5, ivTemplate6, ivTemplate7;
    public RelativeLayout rlCard4;
    public RelativeLayout progress;
    public Button btnDownload;
    /**
     * Destination folder for the copied PDFs: the app's documents folder on external storage,
     * which getExternalFilesDir creates. Set in onCreateView.
     */
    public String documentsPath;
    /**
     * Names "Template1" to "Template7" of the chosen templates. TemplateClickListener leaves at
     * most one name here after each tap, onClick acts only when the list is non-empty, and
     * SaveTemplatesTask walks it in order.
     */
    public ArrayList<String> selectedList = new ArrayList<>();
    public final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult starts the save only
     * for a result that carries this code.
     */
    public final int permissionRequestCode = 123;
    /**
     * Content URI of the most recently written file, set by saveAndShare and copyAsset and read by
     * shareSavedFile. Nothing resets it, so it keeps its last value between runs.
     */
    public Uri shareUri;

    /**
     * Static accessors that TemplateClickListener calls on the fragment it holds, so it can reach
     * the button and tick views bound in onCreateView.
     */
    public static final Button getBtnDownload(SpectatorPackFragment fragment) {
        return fragment.btnDownload;
    }

    public static final ImageView getTick1(SpectatorPackFragment fragment) {
        return fragment.ivTick1;
    }

    public static final ImageView getTick2(SpectatorPackFragment fragment) {
        return fragment.ivTick2;
    }

    public static final ImageView getTick3(SpectatorPackFragment fragment) {
        return fragment.ivTick3;
    }

    public static final ImageView getTick4(SpectatorPackFragment fragment) {
        return fragment.ivTick4;
    }

    public static final ImageView getTick5(SpectatorPackFragment fragment) {
        return fragment.ivTick5;
    }

    public static final ImageView getTick6(SpectatorPackFragment fragment) {
        return fragment.ivTick6;
    }

    public static final ImageView getTick7(SpectatorPackFragment fragment) {
        return fragment.ivTick7;
    }

    @Override
    public void releaseResources() {
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spectator_pack_v2, container, false);
        progress = view.findViewById(R.id.ic_progress_bar);
        btnDownload = view.findViewById(R.id.btn_download);
        ivTemplate1 = view.findViewById(R.id.iv_card_1);
        ivTemplate2 = view.findViewById(R.id.iv_card_2);
        ivTemplate3 = view.findViewById(R.id.iv_card_3);
        ivTemplate4 = view.findViewById(R.id.iv_card_4);
        ivTemplate5 = view.findViewById(R.id.iv_card_5);
        ivTemplate6 = view.findViewById(R.id.iv_card_6);
        ivTemplate7 = view.findViewById(R.id.iv_card_7);
        ivTick1 = view.findViewById(R.id.iv_selected_1);
        ivTick2 = view.findViewById(R.id.iv_selected_2);
        ivTick3 = view.findViewById(R.id.iv_selected_3);
        ivTick4 = view.findViewById(R.id.iv_selected_4);
        ivTick5 = view.findViewById(R.id.iv_selected_5);
        ivTick6 = view.findViewById(R.id.iv_selected_6);
        ivTick7 = view.findViewById(R.id.iv_selected_7);
        rlCard4 = view.findViewById(R.id.rl_card_4);
        // Computed on each view creation. copyAsset appends bare asset names directly to this
        // path, which is why the "/" is added here.
        documentsPath = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/";
        // The button starts with the unselected background, which matches the empty selectedList;
        // TemplateClickListener switches it to the submit background when a template is ticked.
        btnDownload.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.common_btn_unselected));
        // Listener indexes 0 to 3 stand for templates one to four, 4 for rlCard4 (which also
        // toggles the fourth template), and 5 to 7 for templates five to seven. From index 4 on,
        // the index no longer equals the template number minus one.
        ivTemplate1.setOnClickListener(new TemplateClickListener(0, this));
        ivTemplate2.setOnClickListener(new TemplateClickListener(1, this));
        ivTemplate3.setOnClickListener(new TemplateClickListener(2, this));
        ivTemplate4.setOnClickListener(new TemplateClickListener(3, this));
        rlCard4.setOnClickListener(new TemplateClickListener(4, this));
        ivTemplate5.setOnClickListener(new TemplateClickListener(5, this));
        ivTemplate6.setOnClickListener(new TemplateClickListener(6, this));
        ivTemplate7.setOnClickListener(new TemplateClickListener(7, this));
        btnDownload.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(@Nullable View v) {
        // A tap on anything but the download button, or a tap with nothing selected, does nothing.
        // The analytics event is logged only when both conditions hold.
        boolean ok = v != null && v.getId() == R.id.btn_download;
        if (ok && selectedList.size() > 0) {
            AnalyticsTracker.logCmsScreenView(getHostActivity(), ButtonEvent.Android_Spectator_Pack_Download_button);
            boolean hasStoragePermission = ContextCompat.checkSelfPermission(getHostActivity(), storagePermission) == PackageManager.PERMISSION_GRANTED;
            if (!hasStoragePermission) {
                // When the system says a rationale should be shown, a dialog comes first. Its OK
                // button is handled by RequestPermissionClickListener and its Cancel by
                // DismissClickListener.instance; no save starts from this branch.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), storagePermission)) {
                    new AlertDialog.Builder(getHostActivity())
                            .setTitle(getResources().getString(R.string.common_request_permission))
                            .setMessage(getResources().getString(R.string.camera_need_storage_permission)).setPositiveButton(getResources().getString(R.string.common_ok), new RequestPermissionClickListener(this)).setNegativeButton(getResources().getString(R.string.common_cancel), DismissClickListener.instance).create().show();
                } else {
                    // The user's answer comes back through onRequestPermissionsResult with
                    // permissionRequestCode.
                    requestPermissions(new String[]{storagePermission}, permissionRequestCode);
                }
            } else {
                // With the permission already granted, the save starts at once. A new task is
                // built each time, because an AsyncTask instance can execute only once.
                new SaveTemplatesTask().execute();
            }
        }
    }

    public final void shareSavedFile() {
        if (shareUri == null) {
            return;
        }

        final String storeURL = PreferenceStore.getDecryptedString(requireContext(), PrefValuesKt.withNewSuffix("combined_storeURL"));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.selfie_card_share_msg) + "\n" + storeURL);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.common_choose_an_app)));
    }

    public final void saveAndShare(Bitmap bitmap) throws IOException {
        // The prefix is "IMG_", then the current local date and time in yyyyMMdd_HHmmss form, then
        // "_". createTempFile adds random characters and ".jpg", so each call gets a new file in
        // the external cache.
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
        File file = File.createTempFile(fileName, ".jpg", requireContext().getExternalCacheDir());
        // The URI is made before any bytes are written. Its authority is the host activity's
        // package name plus ".provider", which has to match a FileProvider that covers the
        // external cache.
        shareUri = FileProvider.getUriForFile(getHostActivity(), getHostActivity().getPackageName() + ".provider", file);
        // A failed write reaches SaveTemplatesTask, which logs it and reports failure; nothing is
        // shared.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality setting, so the drawable is stored with the
            // least compression loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        }
        if (shareUri != null) {
            final String storeURL = PreferenceStore.getDecryptedString(requireContext(), PrefValuesKt.withNewSuffix("combined_storeURL"));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.selfie_card_share_msg) + "\n" + storeURL);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.common_choose_an_app)));
        }
    }

    /**
     * Maps a PDF template name to its asset: Template7 to milemarker.pdf, Template2 to
     * cheersigns.pdf, Template3 to confetti.pdf and Template4 to finishtape.pdf. The copy runs
     * only if that name is listed in the asset root, so a missing asset copies and shares nothing
     * while the task still succeeds. A null listing throws NullPointerException, which reaches
     * SaveTemplatesTask's catch; any other name passes through the switch untouched.
     */
    public final void copyTemplatePdf(String item) {
        AssetManager assetManager = requireContext().getAssets();
        try {
            // list("") returns the names at the top level of the assets folder, so the PDFs are
            // looked up only there.
            final String[] files = assetManager.list("");
            switch (item) {
                case "Template7":
                    if (files != null) {
                        if (ArraysKt.contains(files, "milemarker.pdf"))
                            copyAsset("milemarker.pdf");
                    } else {
                        throw new NullPointerException();
                    }
                    break;
                case "Template2":
                    if (files != null) {
                        if (ArraysKt.contains(files, "cheersigns.pdf"))
                            copyAsset("cheersigns.pdf");
                    } else {
                        throw new NullPointerException();
                    }
                    break;
                case "Template3":
                    if (files != null) {
                        if (ArraysKt.contains(files, "confetti.pdf"))
                            copyAsset("confetti.pdf");
                    } else {
                        throw new NullPointerException();
                    }
                    break;
                case "Template4":
                    if (files != null) {
                        if (ArraysKt.contains(files, "finishtape.pdf"))
                            copyAsset("finishtape.pdf");
                    } else {
                        throw new NullPointerException();
                    }
                    break;
                default:
                    //no default
            }
        } catch (IOException ex) {
            // An IOException shows a long toast with the exception text (on the main thread, as
            // this runs in the task's worker) and does not fail the task.
            getHostActivity().runOnUiThread(() -> Toast.makeText(getContext(), "357::" + ex, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Copies an asset into documentsPath and shares the copy. A failed copy is rethrown, so
     * SaveTemplatesTask reports failure.
     */
    public final void copyAsset(String filename) {
        AssetManager assetManager = requireContext().getAssets();

        // Both streams are closed even when opening the destination or a write fails.
        try (InputStream in = assetManager.open(filename)) {
            // Drops a trailing ".jpg" (4 characters) from the destination name, so "map.jpg"
            // becomes "map". PDF names are kept, so "confetti.pdf" lands at documentsPath +
            // "confetti.pdf".
            if (filename.endsWith(".jpg"))
                filename = filename.substring(0, filename.length() - 4);
            String destPath = documentsPath + filename;
            try (OutputStream out = new FileOutputStream(destPath)) {
                // Copies in 1024-byte chunks until read returns -1. Only the count actually read
                // is written, so a short last chunk adds no stale bytes from the buffer.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            // The provider authority comes from the application context's package name, while the
            // URI itself is built with the context from requireContext.
            Context context = requireContext();
            Context hostContext = getContext();
            Context appContext = hostContext != null ? hostContext.getApplicationContext() : null;
            String packageName = appContext != null ? appContext.getPackageName() : null;
            shareUri = FileProvider.getUriForFile(context, packageName + ".provider", new File(destPath));
            if (shareUri != null) {
                // Sharing happens right after each file's copy, not once at the end of the task.
                shareSavedFile();
            }
        } catch (Exception e) {
            // The wrapper is an unchecked IllegalStateException, so it skips the IOException catch
            // in copyTemplatePdf and makes the task end with false.
            throw new IllegalStateException("Exception in copyFile() " + e, e);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty result arrays when a permission request is cancelled, so the
        // length check keeps grantResults[0] in range. A denial, or a result with another code,
        // does nothing.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SaveTemplatesTask().execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged only while a connection is reported.
        if (ConnectivityChecker.isConnected(getHostActivity())) {
            AnalyticsTracker.logCmsScreenView(getHostActivity(), ScreenName.Android_Spectator_Pack_Screen);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Inner task that uses the fragment's fields and methods directly. onPreExecute and
     * onPostExecute run on the main thread and doInBackground runs on a worker; a new instance is
     * created for each save.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveTemplatesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Stays false unless the whole loop finishes, so any exception thrown inside the loop
            // gives a failure result.
            boolean taskResponse = false;
            try {
                // An empty list makes get(0) throw, and the catch below turns that into false.
                // When the first name is non-empty, every selected name goes through the loop.
                if (selectedList.get(0).length() > 0) {
                    for (String selectedTemplate : selectedList) {
                        // The four PDF templates go to copyTemplatePdf; every other name is
                        // treated as an image template.
                        if (selectedTemplate.equals("Template7") || selectedTemplate.equals("Template2") || selectedTemplate.equals("Template3") || selectedTemplate.equals("Template4")) {

                            /*COPY PDF FILES TO DEVICE*/
                            copyTemplatePdf(selectedTemplate);
                        } else {
                            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Template5 uses raceday1, Template6 uses raceday3 and Template1 uses
                            // raceday2. A name that matches no case produces nothing.
                            switch (selectedTemplate) {
                                case "Template5": {
                                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.raceday1);
                                    saveAndShare(bm);
                                    break;
                                }
                                case "Template6": {
                                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.raceday3);
                                    saveAndShare(bm);
                                    break;
                                }
                                case "Template1": {
                                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.raceday2);
                                    saveAndShare(bm);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached even when copyTemplatePdf caught an IOException, since that path only
                // shows a toast.
                taskResponse = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return taskResponse;
        }

        @Override
        public void onPostExecute(Boolean taskStatus) {
            super.onPostExecute(taskStatus);
            // On success the ticks and names are cleared, so the next tap starts from nothing. On
            // failure the selection stays for a retry. The progress view is hidden in both cases.
            if (taskStatus) {

                /*Now Remove All Selected Template View's Tick*/
                removeSelectedTemplateTicks();
            } else {
                Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
            }
            progress.setVisibility(View.GONE);
        }

    }

    /**
     * Hides each visible tick and removes its name, then resets the button to unselected. The
     * index 3 and index 4 listeners both drive tick4, so one check here covers both views.
     */
    private void removeSelectedTemplateTicks() {
        /*Now Remove All Selected Template View's Tick*/
        if (ivTick1.getVisibility() == View.VISIBLE) {
            ivTick1.setVisibility(View.GONE);
            selectedList.remove("Template1");
        }
        if (ivTick2.getVisibility() == View.VISIBLE) {
            ivTick2.setVisibility(View.GONE);
            selectedList.remove("Template2");
        }
        if (ivTick3.getVisibility() == View.VISIBLE) {
            ivTick3.setVisibility(View.GONE);
            selectedList.remove("Template3");
        }
        if (ivTick4.getVisibility() == View.VISIBLE) {
            ivTick4.setVisibility(View.GONE);
            selectedList.remove("Template4");
        }
        if (ivTick5.getVisibility() == View.VISIBLE) {
            ivTick5.setVisibility(View.GONE);
            selectedList.remove("Template5");
        }
        if (ivTick6.getVisibility() == View.VISIBLE) {
            ivTick6.setVisibility(View.GONE);
            selectedList.remove("Template6");
        }
        if (ivTick7.getVisibility() == View.VISIBLE) {
            ivTick7.setVisibility(View.GONE);
            selectedList.remove("Template7");
        }
        btnDownload.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.common_btn_unselected));
    }

}
