/*
 * Screen with donate and join buttons, both routed to one click handler. Donate hands the menu's
 * donate id to the listener taken from the host in onAttach. Join reads a stored URL and opens it
 * with a view intent. Analytics events are logged for both buttons, and for the screen on each
 * resume.
 */
package app.about;

import app.analytics.AnalyticsTracker;
import app.analytics.ButtonEvent;
import app.analytics.ConnectivityChecker;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.analytics.AppUtilsKt;
import app.base.dialog.ToolbarFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tcs.nychalf2014.R;

import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends ToolbarFragment implements View.OnClickListener {
  public Button donateButton;

  public Button joinButton;

  /**
   * Taken from the host context in onAttach; stays null when the host does not implement the
   * interface.
   */
  public AboutClickListener aboutClickListener;

  @Override
  public void onClick(View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    int id = view.getId();
    // Any id other than the two buttons does nothing.
    if (id != R.id.btn_donate) {
      if (id == R.id.btn_join) {
        // The key goes through toNewLabel before the stored value is read and decrypted.
        String decryptedString = PreferenceStore.getDecryptedString(getHostActivity(), AppUtilsKt.toNewLabel("join_url"));
        // With no stored URL the click has no effect and no event is logged.
        if (decryptedString != null) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(decryptedString)));
          // Unlike donate, this event is logged without a connectivity check.
          AnalyticsTracker.logCmsScreenView(getHostActivity(), ButtonEvent.Android_About_NYRR_Join_Button);
        }
      }
    } else {
      AboutClickListener listener = this.aboutClickListener;
      if (listener != null) {
        // Passes the menu's donate id, not the button id.
        listener.onItemClicked(R.id.menu_donate);
        // The listener call happens either way; only the analytics event depends on connectivity.
        if (ConnectivityChecker.isConnected(getHostActivity())) {
          AnalyticsTracker.logCmsScreenView(getHostActivity(), ButtonEvent.Android_About_NYRR_Donate_Button);
        }
      } else {
        // Reached when the host never supplied a listener; throws an exception naming the
        // property, and the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("aboutClickListener");
        throw null;
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    super.onAttach(context);
    try {
      // A host that is not an AboutClickListener makes this cast fail; the exception is dropped
      // and the field stays null, so a later donate click throws.
      this.aboutClickListener = (AboutClickListener) context;
    } catch (ClassCastException e) {
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // attachToRoot is false because the framework attaches the returned view itself.
    View view = inflater.inflate(R.layout.fragment_about_n_y_r_r, container, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "view");
    View donate = view.findViewById(R.id.btn_donate);
    Intrinsics.checkExpressionValueIsNotNull(donate, "view.findViewById(R.id.btn_donate)");
    this.donateButton = (Button) donate;
    View join = view.findViewById(R.id.btn_join);
    Intrinsics.checkExpressionValueIsNotNull(join, "view.findViewById(R.id.btn_join)");
    this.joinButton = (Button) join;
    // Both buttons share this fragment as their listener; onClick tells them apart by id.
    if (this.donateButton != null) {
      this.donateButton.setOnClickListener(this);
      if (this.joinButton != null) {
        this.joinButton.setOnClickListener(this);
        return view;
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("btnJoin");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("btnDonate");
      throw null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The screen view is logged on every resume, not only the first, but only when connected.
    if (ConnectivityChecker.isConnected(getHostActivity())) {
      AnalyticsTracker.logCmsScreenView(getHostActivity(), ScreenName.Android_About_NYRR_Screen);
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
