package app.base.listener

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.hideKeyboard
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer

class DrawerToggle(val drawer: MainActivityWithDrawer, activity: Activity, layout : DrawerLayout, toolbar : Toolbar, openDrawerContentDescRes : Int, closeDrawerContentDescRes : Int)
    : j.b.k.b(activity, layout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes) {

    /**
     * The keyboard is hidden on each of these callbacks; the cast throws if getActivityContext()
     * is not an Activity.
     */
    override fun a(drawerView: View) {
        hideKeyboard(this.drawer.getActivityContext() as Activity)
        a(1.0f)
        if (e)
        {
            a_5.a(this.g)
        }
    }
 
    override fun b(drawerView: View) {
        hideKeyboard(this.drawer.getActivityContext() as Activity)
        this.a(0.0f)
        if (e)
        {
            a_5.a(this.f)
        }
    }
 
    override fun a(drawerView: View, slideOffset: Float) {
        // This runs on every slide callback, so the keyboard is hidden repeatedly during one drag.
        hideKeyboard(this.drawer.getActivityContext() as Activity)
        super.a(drawerView, slideOffset)
        // Keep the sliding drawer drawn above the other children
        this.drawer.getDrawerLayout().bringChildToFront(drawerView)
        // Relayout so the reordered children take effect.
        this.drawer.getDrawerLayout().requestLayout()
    }
 
    override fun a(newState: Int) {
        // 8388611 is Gravity.START
        if ((newState != 2) || (!this.drawer.getDrawerLayout().c(8388611))) {
            return
        }
        // Reached only when newState is 2 and the START check passes.
        super.a(this.drawer.rlDrawer, 0.0f)
    }
}
