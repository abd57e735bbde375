/*
 * A dialog button handler that asks for one runtime permission through the fragment. It uses the
 * permission name and request code the fragment exposes, so the result comes back under that same
 * code. Which button was pressed is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * OK button of the storage-permission rationale on the spectator pack: asks for the permission,
 * whose grant reaches SpectatorPackFragment.onRequestPermissionsResult.
 */
public final class RequestPermissionClickListener implements DialogInterface.OnClickListener {
    public final SpectatorPackFragment fragment;

    public RequestPermissionClickListener(SpectatorPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        fragment.requestPermissions(new String[]{fragment.storagePermission}, fragment.permissionRequestCode);
    }
}
