/*
 * Bridges the activity-result library's listener into TedPermissionLauncher's shared
 * PublishSubject, so the Single returned by request() receives the result.
 */
package app.permission.ted;

import android.content.Intent;

import com.gun0912.tedonactivityresult.listener.OnActivityResultListener;
import com.gun0912.tedonactivityresult.model.ActivityResult;

public class PermissionRequester implements OnActivityResultListener {
    public final TedPermissionLauncher launcher;

    public PermissionRequester(TedPermissionLauncher tedPermissionLauncher) {
        this.launcher = tedPermissionLauncher;
    }

    /** The proxy's result goes to the launcher's subject, which then completes. */
    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // A PublishSubject does not replay, so only observers already subscribed to the Single
        // from request() see this result.
        launcher.resultSubject.onNext(new ActivityResult(resultCode, data));
        // After completion, later subscribers see only the completion, so a second request() on
        // the same launcher gets no result.
        launcher.resultSubject.onComplete();
    }
}
