/*
 * The screen where the user picks a role. It lays out a toolbar and a container, adds
 * RunnerSpectatorFragment to the container on a fresh start, and shows a transparent toolbar with
 * no up arrow. Both the back button and the toolbar home item hand off to navigationHelper.goBack.
 */
package com.brimeria.marathon2014.landing;

import app.analytics.PreferenceStore;
import app.analytics.UiUtilsKt;
import app.landing.RunnerSpectatorFragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.nychalf2014.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * User Role selection
 */
public final class LandingSelectionActivity extends BaseActivity {
  public TextView tvToolbarTitle;
  public Toolbar toolbar;
  /**
   * Starts true, but onCreate sets it to false before reading it, so this screen always takes the
   * transparent branch.
   */
  public boolean useColoredToolbar = true;
  /**
   * Empty, so setupActionBarTitle receives an empty subtitle.
   */
  public String subtitle = "";

  @Override
  public void onBackPressed() {
    // Replaces the default back handling with the shared navigation helper.
    navigationHelper.goBack();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.tablayout_circular_indicator);

    final LinearLayout llToolbar = this.findViewById(R.id.ll_toolbar);
    this.toolbar = this.findViewById(R.id.toolbar);
    this.tvToolbarTitle = this.findViewById(R.id.tv_toolbar_title);
    final LinearLayout llShadow = this.findViewById(R.id.ll_shadow);

    llShadow.setVisibility(View.GONE);
    // Stores this flag as true every time the screen is created.
    PreferenceStore.putBoolean(this, "fun-fact-on-off", true);
    // A recreated activity gets its role screen back from the saved state.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(
          R.id.ll_container,
          new RunnerSpectatorFragment()
      ).commit();
    }

    this.tvToolbarTitle.setText("");
    this.useColoredToolbar = false;
    ImageView ivToolbarGif = this.findViewById(R.id.iv_toolbar_gif);
    Intrinsics.checkExpressionValueIsNotNull(ivToolbarGif,
        "ivToolbarGif"
    );
    ivToolbarGif.setVisibility(View.GONE);

    final Toolbar toolbar = this.toolbar;

    // The toolbar must become the action bar before getSupportActionBar is called, so that the
    // call returns an action bar backed by it.
    this.setSupportActionBar(toolbar);

    final ActionBar supportActionBar = this.getSupportActionBar();
    if (supportActionBar != null) {
      final Context applicationContext = this.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(applicationContext,
          "applicationContext"
      );

      UiUtilsKt.setupActionBarTitle(applicationContext, this.subtitle, supportActionBar);
      // useColoredToolbar is false at this point, so the background becomes transparent and the up
      // arrow is turned off below.
      if (this.useColoredToolbar) {
        toolbar.setBackgroundResource(R.color.colorPrimarytoolbar);
      } else {
        toolbar.setBackgroundResource(android.R.color.transparent);
      }

      supportActionBar.setDisplayHomeAsUpEnabled(this.useColoredToolbar);
    }

    // SRC_ATOP keeps each icon's shape and transparency and paints its visible pixels white.
    final PorterDuffColorFilter filter = new PorterDuffColorFilter(
        ContextCompat.getColor(
        this.getApplicationContext(),
        R.color.white),
        PorterDuff.Mode.SRC_ATOP
    );

    // tint the toolbar's image buttons white
    for (int i = 0, childCount = toolbar.getChildCount(); i < childCount; ++i) {
      final View child = toolbar.getChildAt(i);
      // Only ImageButton children are tinted; the title text and other views keep their colours.
      if (child instanceof ImageButton)
        ((ImageButton) child).setColorFilter(filter);
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    Intrinsics.checkParameterIsNotNull(item, "item");
    if (item.getItemId() == android.R.id.home)
      navigationHelper.goBack();

    // Returns true for every item, so items other than home are also reported as handled.
    return true;
  }
}
