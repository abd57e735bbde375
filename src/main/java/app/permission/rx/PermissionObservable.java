/*
 * Wraps a TedPermissionBuilder request as an RxJava Single. Subscribing installs a listener on the
 * builder and launches the permission flow. The Single succeeds either way: a grant yields a
 * result built from null, and a denial yields one built from the denied permission list. Only an
 * exception while starting the flow emits an error.
 */
package app.permission.rx;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionResult;

import java.util.List;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class PermissionObservable implements SingleOnSubscribe<TedPermissionResult> {
    public final TedPermissionBuilder permissionBuilder;

    public PermissionObservable(TedPermissionBuilder tedPermissionBuilder) {
        this.permissionBuilder = tedPermissionBuilder;
    }

    /**
     * Each subscription sets a new listener on the same builder, replacing any earlier one, and
     * starts another request.
     */
    @Override
    public void subscribe(final SingleEmitter<TedPermissionResult> emitter) throws Exception {
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                emitter.onSuccess(new TedPermissionResult(null));
            }

            @Override
            public void onPermissionDenied(List<String> list) {
                // Denial also arrives through onSuccess, so subscribers must inspect the result
                // rather than rely on onError.
                emitter.onSuccess(new TedPermissionResult(list));
            }
        };
        try {
            permissionBuilder.setPermissionListener(listener);
            TedPermissionBuilder.startPermissionActivity(permissionBuilder);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
