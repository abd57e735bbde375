package app.permission.ted;

import android.content.Intent;

import com.gun0912.tedonactivityresult.listener.OnActivityResultListener;
import com.gun0912.tedonactivityresult.model.ActivityResult;

/**
 * Listener handed to the proxy request; it keeps a reference back to its launcher.
 */
public class PermissionRequester implements OnActivityResultListener {
    public final TedPermissionLauncher listener;

    public PermissionRequester(TedPermissionLauncher tedPermissionLauncher) {
        this.listener = tedPermissionLauncher;
    }

    /** The proxy's result goes to the launcher's subject, which then completes. */
    @Override
    public void onActivityResult(int resultCode, Intent data) {
        listener.resultSubject.onNext(new ActivityResult(resultCode, data));
        listener.resultSubject.onComplete();
    }
}
