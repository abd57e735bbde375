package app.permission.ted;

/**
 * Listener handed to the proxy request; it keeps a reference back to its launcher.
 */
public class PermissionRequester implements a.f.a.a.a_2 {
    public final TedPermissionLauncher listener;

    public PermissionRequester(TedPermissionLauncher tedPermissionLauncher) {
        this.listener = tedPermissionLauncher;
    }
}
