package app.permission.rx;

import android.content.Context;

import com.gun0912.tedpermission.PermissionBuilder;

public class TedPermissionBuilder extends PermissionBuilder<TedPermissionBuilder> {
    /**
     * Requires a listener and a permission list, and throws IllegalArgumentException before
     * anything is launched if either is missing.
     */
    public static void startPermissionActivity(TedPermissionBuilder tedPermissionBuilder) {
        // The library's checkPermissions does the launch: it starts TedPermissionActivity with the
        // permissions, texts and orientation (FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_NO_USER_ACTION),
        // pushes the listener on the activity's listener stack, so the newest request is on top,
        // and marks each permission as requested once (PREFS_NAME_PERMISSION, IS_FIRST_REQUEST_).
        tedPermissionBuilder.checkPermissions();
    }

    public TedPermissionBuilder(Context context, PermissionBuilderRx permissionBuilderRx) {
        // the library's builder takes its context from its own TedPermissionProvider
        super();
    }
}
