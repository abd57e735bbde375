package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import gun0912.tedimagepicker.TedImagePickerActivity;

import ui.drawer.DrawerHelper;

import o.p.c.g_2;

/**
 * $mode picks the action on the TedImagePickerActivity held in $target; modes 1 and 2 make the
 * same call.
 */
public final class PickerClickListener implements View.OnClickListener {
    public final Object $target;
    public final int $mode;

    public PickerClickListener(int $mode, Object $target) {
        this.$mode = $mode;
        this.$target = $target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.$mode) {
            case 0:
                DrawerLayout drawerLayout = TedImagePickerActivity.b((TedImagePickerActivity)this.$target).drawerLayout;
                g_2.a(drawerLayout, "binding.drawerLayout");
                // Toggle the start drawer (8388611 is Gravity.START)
                if (drawerLayout.isDrawerOpen(8388611)) {
                    DrawerHelper.close(drawerLayout);
                } else if (!drawerLayout.isDrawerOpen(8388611)) {
                    drawerLayout.openDrawer(8388611);
                }
                break;
            case 1:
                TedImagePickerActivity.f((TedImagePickerActivity)this.$target);
                break;
            case 2:
                TedImagePickerActivity.f((TedImagePickerActivity)this.$target);
                break;
            case 3:
                // Passes the negation of the current F value to b.
                TedImagePickerActivity.b((TedImagePickerActivity)this.$target).b(!TedImagePickerActivity.b((TedImagePickerActivity)this.$target).F);
                break;
            default:
                // Any other mode throws NullPointerException.
                throw null;
        }

    }
}
