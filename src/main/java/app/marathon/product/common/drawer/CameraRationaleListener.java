/*
 * A dialog click handler that asks the drawer activity for the CAMERA runtime permission. The
 * button argument is ignored, so any button wired to this listener starts the request.
 */
package app.marathon.product.common.drawer;

import android.Manifest;
import android.content.DialogInterface;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

/**
 * OK of the camera-permission rationale dialog: asks for the camera permission under request
 * code 102, whose grant MainActivityWithDrawer.onRequestPermissionsResult answers by opening the
 * camera.
 */
public final class CameraRationaleListener implements DialogInterface.OnClickListener {
    private final MainActivityWithDrawer activity;

    public CameraRationaleListener(MainActivityWithDrawer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If 102 changes here, the code the activity checks in its result handler must change to
        // match, or the grant goes unanswered.
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
    }
}
