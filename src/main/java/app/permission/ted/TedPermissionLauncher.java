package app.permission.ted;

import android.content.Context;
import android.content.Intent;

import com.gun0912.tedonactivityresult.ProxyActivity;
import com.gun0912.tedonactivityresult.listener.OnActivityResultListener;
import com.gun0912.tedonactivityresult.model.ActivityResult;

import io.reactivex.Single;
import io.reactivex.internal.operators.observable.ObservableSingleSingle;
import io.reactivex.subjects.PublishSubject;

public final class TedPermissionLauncher {
    public final Context context;
    public final OnActivityResultListener permissionListener;
    public final PublishSubject<ActivityResult> resultSubject = PublishSubject.create();

    public TedPermissionLauncher(Context context, PermissionBuilderBase tedPermissionBuilder) {
        this.context = context;
        this.permissionListener = new PermissionRequester(this);
    }

    public Single<ActivityResult> request(Intent intent) {
        // The library's queue is created on first use. Requests are pushed, so the newest sits on
        // top; the request is queued before ProxyActivity is started (FLAG_ACTIVITY_NO_ANIMATION).
        ProxyActivity.startActivityForResult(context, intent, permissionListener);
        // Results are read from resultSubject, which is shared by every request this launcher
        // makes.
        return new ObservableSingleSingle<>(resultSubject, null);
    }
}
