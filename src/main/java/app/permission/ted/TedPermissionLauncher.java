package app.permission.ted;

import android.content.Context;
import android.content.Intent;

import com.gun0912.tedonactivityresult.ProxyActivity;

import java.util.ArrayDeque;

import m.b.i_2;
import m.b.q.e.b.e;

public final class TedPermissionLauncher {
    public final Context context;
    public final a.f.a.a.a_2 permissionListener;
    public final m.b.u.a_2<a.f.a.b.b> resultSubject = new m.b.u.a_2<>();

    public TedPermissionLauncher(Context context, PermissionBuilderBase tedPermissionBuilder) {
        this.context = context;
        this.permissionListener = new PermissionRequester(this);
    }

    public i_2<a.f.a.b.b> request(Intent intent) {
        Context launchContext = this.context;
        a.f.a.a.a_2 listener = this.permissionListener;
        // The shared queue is created on first use. Requests are pushed, so the newest sits on
        // top.
        if (ProxyActivity.a == null) {
            ProxyActivity.a = new ArrayDeque<>();
        }
        a.f.a.b.a_2 pendingRequest = new a.f.a.b.a_2(intent, listener);
        // The request is queued before startActivity is called, so it is already present when the
        // launch is issued.
        ProxyActivity.a.push(pendingRequest);
        // 65536 = FLAG_ACTIVITY_NO_ANIMATION
        launchContext.startActivity(new Intent(launchContext, ProxyActivity.class).addFlags(65536));
        m.b.u.a_2<a.f.a.b.b> subject = resultSubject;
        // Results are read from resultSubject, which is shared by every request this launcher
        // makes.
        return new e<>(subject, null);
    }
}
