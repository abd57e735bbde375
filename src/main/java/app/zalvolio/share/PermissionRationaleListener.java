/*
 * A dialog click handler that asks for two storage permissions in one system prompt on behalf of
 * the gallery fragment. The request goes through the fragment's host activity rather than through
 * the fragment itself. The button argument is ignored.
 */
package app.zalvolio.share;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * OK of the storage rationale dialog: asks for READ and WRITE external storage with the gallery
 * fragment's request code (1011); the host activity hands the result back to the fragment.
 */
public final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final ZalvoLioGalleryFragment fragment;

    public PermissionRationaleListener(ZalvoLioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the button is tapped.
        ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1011);
    }
}
