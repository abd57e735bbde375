/*
 * Screen where the user chooses runner or spectator before moving on. onCreateView binds the three
 * images and hides the next arrow. Tapping runner or spectator highlights that image, dims the
 * other, stores the choice under IsRunnerParticipant and shows next. Next moves on only after a
 * choice is made: it stores a popup-done flag, starts MainActivityWithDrawer and finishes the
 * host.
 */
package app.landing;

import app.analytics.AnalyticsTracker;
import app.analytics.ButtonEvent;
import app.analytics.ConnectivityChecker;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.base.dialog.ToolbarFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.nychalf2014.R;

import kotlin.jvm.internal.Intrinsics;

public final class RunnerSpectatorFragment extends ToolbarFragment implements View.OnClickListener {
  /**
   * Starts false and is set true by either choice; nothing here resets it, so next keeps working
   * once any choice is made.
   */
  public boolean selected;
  /**
   * Assigned in onCreateView; the click handlers throw if any of the three images is still unset.
   */
  public ImageView runnerView;

  public ImageView spectatorView;

  public ImageView nextView;

  @Override
  public void onClick(View view) {
    Intrinsics.checkParameterIsNotNull(view, "v");
    // Ids other than the three images fall through without effect.
    switch (view.getId()) {
      case R.id.ivNext :
        {
          if (this.selected) {
            // The flag is written before the new activity starts.
            PreferenceStore.putBoolean(getHostActivity(), "Runner_POPUP_DONE", true);
            startActivity(new Intent(getActivity(), MainActivityWithDrawer.class));
            // Finishing the host keeps the back key from returning to this screen.
            getHostActivity().finish();
          } else {
            // Without a choice the screen stays, and only a short toast appears.
            Toast.makeText(getActivity(), "Please select Runner or Spectator", Toast.LENGTH_SHORT).show();
          }
          break;
        }
      case R.id.ivRunner :
        {
          // selected is set before the null checks, so it is already true even if a later check
          // throws.
          this.selected = true;
          if (this.runnerView != null) {
            this.runnerView.setBackgroundResource(R.drawable.circle_selected);
            if (this.spectatorView != null) {
              this.spectatorView.setBackgroundResource(R.drawable.ic_blur_background);
              // Runner stores the string "0"; spectator stores "1".
              PreferenceStore.putString(getHostActivity(), "IsRunnerParticipant", "0");
              if (this.nextView != null) {
                // Next becomes visible only here and in the spectator branch, after a choice.
                this.nextView.setVisibility(View.VISIBLE);
                // The button event is logged only when connected; the stored choice and the
                // highlight change happen either way.
                if (ConnectivityChecker.isConnected(getActivity())) {
                  AnalyticsTracker.logCmsScreenView(getActivity(), ButtonEvent.Android_Runner_button);
                }
              } else {
                // Throws an exception naming the unset property; the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("ivNext");
                throw null;
              }
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("ivSpectator");
              throw null;
            }
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivRunner");
            throw null;
          }
          break;
        }
      case R.id.ivSpectator :
        {
          this.selected = true;
          if (this.runnerView != null) {
            // Mirror of the runner branch, with the highlight and the dim swapped.
            this.runnerView.setBackgroundResource(R.drawable.ic_blur_background);
            if (this.spectatorView != null) {
              this.spectatorView.setBackgroundResource(R.drawable.circle_selected);
              PreferenceStore.putString(getHostActivity(), "IsRunnerParticipant", "1");
              if (this.nextView != null) {
                this.nextView.setVisibility(View.VISIBLE);
                if (ConnectivityChecker.isConnected(getActivity())) {
                  AnalyticsTracker.logCmsScreenView(getActivity(), ButtonEvent.Android_Spectator_button);
                }
              } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivNext");
                throw null;
              }
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("ivSpectator");
              throw null;
            }
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivRunner");
            throw null;
          }
          break;
        }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // attachToRoot is false because the framework attaches the returned view itself.
    View view = inflater.inflate(R.layout.runner_spectator, container, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "view");
    View runner = view.findViewById(R.id.ivRunner);
    Intrinsics.checkExpressionValueIsNotNull(runner, "view.findViewById(R.id.ivRunner)");
    this.runnerView = (ImageView) runner;
    View spectator = view.findViewById(R.id.ivSpectator);
    Intrinsics.checkExpressionValueIsNotNull(spectator, "view.findViewById(R.id.ivSpectator)");
    this.spectatorView = (ImageView) spectator;
    View next = view.findViewById(R.id.ivNext);
    Intrinsics.checkExpressionValueIsNotNull(next, "view.findViewById(R.id.ivNext)");
    this.nextView = (ImageView) next;
    // All three images share this fragment as their click listener, and onClick dispatches on the
    // view id.
    if (this.runnerView != null) {
      this.runnerView.setOnClickListener(this);
      if (this.spectatorView != null) {
        this.spectatorView.setOnClickListener(this);
        if (this.nextView != null) {
          this.nextView.setOnClickListener(this);
          if (this.nextView != null) {
            // INVISIBLE keeps the arrow's layout space while hiding it until a choice sets it
            // VISIBLE.
            this.nextView.setVisibility(View.INVISIBLE);
            return view;
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivNext");
            throw null;
          }
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("ivNext");
          throw null;
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("ivSpectator");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("ivRunner");
      throw null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The screen view is logged on every resume, not only the first, but only when connected.
    if (ConnectivityChecker.isConnected(getActivity())) {
      AnalyticsTracker.logCmsScreenView(getActivity(), ScreenName.Android_LandingRunnerSpectatorScreen);
    }
  }

  @Override
  public void releaseResources() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
