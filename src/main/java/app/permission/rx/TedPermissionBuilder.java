package app.permission.rx;

import a.f.b.a_2;
import a.f.b.b;

import android.content.Context;
import android.content.Intent;

import com.gun0912.tedpermission.TedPermissionActivity;

import j.w.a0;

import java.util.ArrayDeque;

public class TedPermissionBuilder extends a_2<TedPermissionBuilder> {
    /**
     * Requires a listener and a permission list, and throws IllegalArgumentException before
     * anything is launched if either is missing.
     */
    public static void startPermissionActivity(TedPermissionBuilder tedPermissionBuilder) {
        if (tedPermissionBuilder.a_5 == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }
        if (a0.a(tedPermissionBuilder.b)) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
        }
        Intent intent = new Intent(tedPermissionBuilder.g, TedPermissionActivity.class);
        intent.putExtra("permissions", tedPermissionBuilder.b);
        // The rationale, deny and setting-button texts are always sent as null.
        intent.putExtra("rationale_title", (CharSequence) null);
        intent.putExtra("rationale_message", (CharSequence) null);
        intent.putExtra("deny_title", (CharSequence) null);
        intent.putExtra("deny_message", (CharSequence) null);
        intent.putExtra("package_name", tedPermissionBuilder.g.getPackageName());
        intent.putExtra("setting_button", tedPermissionBuilder.c_3);
        intent.putExtra("denied_dialog_close_text", tedPermissionBuilder.d);
        intent.putExtra("rationale_confirm_text", tedPermissionBuilder.e);
        intent.putExtra("setting_button_text", (CharSequence) null);
        intent.putExtra("screen_orientation", tedPermissionBuilder.f);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required when starting from a context that
        // is not an activity.
        intent.addFlags(268435456);
        // 262144 is FLAG_ACTIVITY_NO_USER_ACTION.
        intent.addFlags(262144);
        Context context = tedPermissionBuilder.g;
        b listener = tedPermissionBuilder.a_5;
        if (TedPermissionActivity.E == null) {
            TedPermissionActivity.E = new ArrayDeque<>();
        }
        // The listener is pushed onto the shared stack before the activity starts, so the newest
        // request is on top.
        TedPermissionActivity.E.push(listener);
        context.startActivity(intent);
        Context context2 = tedPermissionBuilder.g;
        // Remember that each permission has now been requested once
        for (String permission : tedPermissionBuilder.b) {
            // Each permission is marked as requested right after the launch, whatever the user
            // later answers. The write is asynchronous through apply.
            context2.getSharedPreferences("PREFS_NAME_PERMISSION", 0).edit().putBoolean("IS_FIRST_REQUEST_" + permission, false)
                    .apply();
        }
    }

    public TedPermissionBuilder(Context context, PermissionBuilderRx permissionBuilderRx) {
        super(context);
    }
}
