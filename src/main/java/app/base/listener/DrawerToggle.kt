/*
 * Drawer toggle for MainActivityWithDrawer. It hides the soft keyboard on every open, close and
 * slide event and keeps the sliding drawer drawn above its siblings.
 */
package app.base.listener

import android.app.Activity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.hideKeyboard
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer

class DrawerToggle(val drawer: MainActivityWithDrawer, activity: Activity, layout : DrawerLayout, toolbar : Toolbar, openDrawerContentDescRes : Int, closeDrawerContentDescRes : Int)
    : ActionBarDrawerToggle(activity, layout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes) {

    override fun onDrawerOpened(drawerView: View) {
        (this.drawer.getActivityContext() as Activity).hideKeyboard()
        // Moves the indicator to the arrow and announces the open-drawer description
        super.onDrawerOpened(drawerView)
    }
 
    override fun onDrawerClosed(drawerView: View) {
        (this.drawer.getActivityContext() as Activity).hideKeyboard()
        super.onDrawerClosed(drawerView)
    }
 
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        (this.drawer.getActivityContext() as Activity).hideKeyboard()
        super.onDrawerSlide(drawerView, slideOffset)
        // Keep the sliding drawer drawn above the other children
        this.drawer.drawerLayout.bringChildToFront(drawerView)
        // The re-layout follows bringChildToFront so the new child order takes effect.
        this.drawer.drawerLayout.requestLayout()
    }
 
    override fun onDrawerStateChanged(newState: Int) {
        // Idle and dragging states return early, and so does settling while the START drawer is
        // not open.
        if ((newState != DrawerLayout.STATE_SETTLING) || (!this.drawer.drawerLayout.isDrawerOpen(GravityCompat.START))) {
            return
        }
        // Reached only while settling with the START drawer open.
        super.onDrawerSlide(this.drawer.drawerContainer, 0.0f)
    }
}
