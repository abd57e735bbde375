package app.permission.rx;

import a.f.b.b;
import a.f.b.m_2;

import java.util.List;

import m.b.j_2;
import m.b.l_2;

/**
 * Each subscription installs a fresh listener on the shared builder, replacing any earlier one,
 * and then starts the permission activity.
 */
public class PermissionObservable implements l_2<m_2> {
    public final TedPermissionBuilder launcher;

    public PermissionObservable(TedPermissionBuilder tedPermissionBuilder) {
        this.launcher = tedPermissionBuilder;
    }

    @Override
    public void a(final j_2<m_2> emitter) throws Exception {
        b listener = new b() {
            @Override
            public void a() {
                ((m.b.q.e.c.a_2.a_3) emitter).a(new m_2(null));
            }

            @Override
            public void a(List<String> list) {
                ((m.b.q.e.c.a_2.a_3) emitter).a(new m_2(list));
            }
        };
        // Exceptions from startPermissionActivity, such as missing permissions, are passed to the
        // emitter rather than thrown to the caller.
        try {
            TedPermissionBuilder tedPermissionBuilder = this.launcher;
            tedPermissionBuilder.a_5 = listener;
            TedPermissionBuilder.startPermissionActivity(tedPermissionBuilder);
        } catch (Exception e) {
            ((m.b.q.e.c.a_2.a_3) emitter).a(e);
        }
    }
}
