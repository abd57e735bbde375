/*
 * A RelativeLayout that shows a loading spinner. Each constructor passes its arguments to the
 * superclass, rejects a null context and then calls initLayout, which fills this view from a
 * layout resource and shows the spinner while hiding the image.
 */
package com.brimeria.marathon2014.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tcs.nychalf2014.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Show loading - Custom Progress Bar
 */
public final class CustomProgressBar extends RelativeLayout {
  /**
   * Customised Progress Bar
   */
  public CustomProgressBar(final Context context) {
    super(context);
    // Throws when context is null, but only after the superclass constructor has already run.
    Intrinsics.checkParameterIsNotNull(context, "context");
    initLayout(context);
  }

  /**
   * Initialize progressbar
   */
  public final void initLayout(final Context context) {
    // Passing this as the root attaches the inflated children to this view, so the lookups below
    // find them; calling initLayout again would add a second set.
    inflate(context, R.layout.custom_progress_bar, this);
    final ProgressBar progressBar = findViewById(R.id.progress_bar);
    final ImageView ivProgress = findViewById(R.id.iv_progress);
    progressBar.setVisibility(View.VISIBLE);
    // Hiding the image leaves the spinner as the only visible indicator.
    ivProgress.setVisibility(View.GONE);
  }


  /**
   * Customised Progress Bar
   */
  public CustomProgressBar(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkParameterIsNotNull(context, "context");
    initLayout(context);
  }


  /**
   * Customised Progress Bar
   */
  public CustomProgressBar(final Context context,
                           final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    initLayout(context);
  }
}
