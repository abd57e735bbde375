/*
 * Base fragment for screens in the drawer activity. It captures the host Activity in onCreate and
 * serves it as both app and view context. Once the activity exists, it tints the toolbar's image
 * buttons white, and it calls releaseResources whenever its view is destroyed.
 */
package app.base.dialog

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageButton
import app.base.ContextProvider
import app.common.config.ContextErrorView
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.nychalf2014.R

open class ToolbarFragment() : androidx.fragment.app.Fragment(), ContextErrorView {

    /**
     * Set in onCreate. Reading it, or calling getAppContext, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Activity

    /** The host activity; the same value as mContext. */
    var hostActivity: Activity
        get() = mContext
        set(value) {
            mContext = value
        }

    /**
     * Not assigned anywhere in this class.
     */
    var drawerHelper : ContextProvider? = null

    override fun getAppContext(): Context? {
        return mContext
    }

    override fun getViewContext(): Context? {
        return mContext
    }

    override fun showError(strError: String) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity is MainActivityWithDrawer) {
            val toolbar = (activity as MainActivityWithDrawer).toolbar
            // Tint the toolbar's image buttons white
            val whiteFilter = PorterDuffColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            val childs = toolbar.childCount
            // Only direct children are tinted, so image buttons nested inside other toolbar views
            // keep their colour.
            for (i in 0 until childs) {
                val v = toolbar.getChildAt(i)
                if (v is ImageButton) {
                    v.setColorFilter(whiteFilter)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mContext = activity as Activity
        // Opts into options-menu callbacks, and onOptionsItemSelected below consumes every one of
        // them by returning true.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    // Called from onDestroyView; the base implementation always throws
    open fun releaseResources() {
        throw NullPointerException()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclasses must override releaseResources without calling super, or destroying the view
        // fails.
        this.releaseResources()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }
}
