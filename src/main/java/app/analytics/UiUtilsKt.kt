/*
 * UI helpers: one replaces an ActionBar's title with a centred, bold, upper-case white TextView,
 * the other hides the soft keyboard for an Activity.
 */
@file:JvmName("UiUtilsKt")

package app.analytics

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar

import com.tcs.nychalf2014.R

fun setupActionBarTitle(context: Context, title: String?, actionbar: ActionBar) {
    actionbar.run {
        setDisplayShowCustomEnabled(true)
        setDisplayShowTitleEnabled(false)
        val mTitleTextView = TextView(context)
        // These centred params are the ones handed to setCustomView below together with the view.
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        // The font is loaded from the asset path held in R.string.font_bold on every call.
        val typeface = Typeface.createFromAsset(
            context.assets,
            context.resources.getString(R.string.font_bold)
        )
        mTitleTextView.typeface = typeface
        val layoutParams = RelativeLayout.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        mTitleTextView.layoutParams = layoutParams
        mTitleTextView.text = ""
        // A null title leaves the view blank.
        mTitleTextView.text = title
        mTitleTextView.setTextColor(Color.WHITE)
        mTitleTextView.gravity = Gravity.CENTER
        mTitleTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        mTitleTextView.isAllCaps = true
        mTitleTextView.textSize = 20f
        // setDisplayOptions with one flag clears all the others, so the home and title options are
        // switched off and only the custom view shows.
        setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        setCustomView(mTitleTextView, params)
    }
}

fun Activity.hideKeyboard() {
    this.getSystemService(Context.INPUT_METHOD_SERVICE).run {
        val inputMethodManager = this as InputMethodManager
        // With nothing focused, a new View that is not attached to any window supplies the token.
        inputMethodManager.hideSoftInputFromWindow(
            (currentFocus ?: View(this@hideKeyboard)).windowToken,
            0
        )
    }
}
