/*
 * The fragment builds the form in onCreateView and hands the work on to other classes.
 * SubmitClickListener and FacebookLinkSpan get this fragment and the root view. The presenter made
 * in onCreate answers through the FeedContract methods. Only showInfo acts by itself: it reads the
 * four fields and a device id, then starts the wall submission. showWarning, showMessage,
 * showAlert and showError each just show the text they get as a long toast.
 */
package app.dornevan;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.AnalyticsTracker;
import app.analytics.ConnectivityChecker;
import app.analytics.DeviceInfoKt;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.base.dialog.ToolbarFragment;
import app.belnenia.presenter.RunnerDorneVanPresenter;
import app.belnenia.presenter.RunnerDorneVanView;
import app.settings2.AppConfig;
import app.ui.feed.contract.FeedContract;
import app.util.TextBuilder;

import com.tcs.marathonproduct.runner_name_wall.beans.RunnerDorneVanRequest;
import com.tcs.nychalf2014.R;

/**
 * Runner name wall (drawer item menu_runner_name_wall): a runner enters name, pronunciation, city
 * and finish time. SubmitClickListener checks the form and gets a reCAPTCHA token, the presenter
 * has the server verify it (showInfo), then the name goes to the wall (showWarning on success,
 * showAlert on a duplicate or failure).
 */
public final class DorneVanFragment extends ToolbarFragment implements FeedContract {
    /**
     * These fields are set in onCreateView and read by showInfo, so the presenter must not call
     * back before the view exists.
     */
    public EditText etCity;
    public EditText etName;
    public EditText etPronounce;
    public EditText etFinish;
    /**
     * Typed as the view interface, but it holds the RunnerDorneVanPresenter; showInfo sends the
     * finished request to it.
     */
    public RunnerDorneVanView runnerDorneVanView;

    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // after super.onCreate: the presenter's model reads getViewContext at once
        runnerDorneVanView = new RunnerDorneVanPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_runner_name_wall, container, false);
        etName = view.findViewById(R.id.et_name);
        etPronounce = view.findViewById(R.id.et_pronounce);
        etCity = view.findViewById(R.id.et_city);
        etFinish = view.findViewById(R.id.et_finish);
        // The listener gets the inflated root directly, before onCreateView returns it, so it does
        // not rely on getView.
        view.findViewById(R.id.btn_submit).setOnClickListener(new SubmitClickListener(this, view));
        TextView info = view.findViewById(R.id.tv_runner_wall_facebook);
        SpannableString text = new SpannableString(info.getText());
        // The span runs from 0 to the text's length, so a tap anywhere on the text reaches
        // FacebookLinkSpan. LinkMovementMethod is what passes those taps on to the span.
        text.setSpan(new FacebookLinkSpan(this, view), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setText(text);
        info.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen views are logged only while a network is connected; resumes while offline are not
        // counted.
        if (ConnectivityChecker.isConnected(getActivityContext())) {
            AnalyticsTracker.logScreen(getActivityContext(), ScreenName.Android_Runner_Name_Wall_Screen);
        }
    }

    /** The reCAPTCHA token passed the server's check: the name goes to the wall. */
    @Override
    public void showInfo(String message) {
        String deviceId = PreferenceStore.getDecryptedString(getActivityContext(), "IMEI_NO");
        // Only a null stored value falls back to the serial or Android id; an empty stored string
        // is sent as it is.
        if (deviceId == null) {
            deviceId = DeviceInfoKt.getSerialOrAndroidId(getActivityContext());
        }
        // The field texts are read when the check passes, not when Submit was tapped, so any edits
        // made in between are the ones sent. The message argument is not used. In this call,
        // pronunciation comes after finish time.
        runnerDorneVanView.onRunnerNameSubmitted(new RunnerDorneVanRequest(AppConfig.getMarathonName(),
                etName.getText().toString(), etCity.getText().toString(), etFinish.getText().toString(),
                etPronounce.getText().toString(), deviceId));
    }

    /** The name is on the wall. */
    @Override
    public void showWarning(String message) {
        TextBuilder.showToast(this, message, Toast.LENGTH_LONG);
    }

    /** The reCAPTCHA token was refused, or the check failed. */
    @Override
    public void showMessage(String message) {
        TextBuilder.showToast(this, message, Toast.LENGTH_LONG);
    }

    /** The wall refused the entry ("Duplicate record found") or could not be reached. */
    @Override
    public void showAlert(String message) {
        TextBuilder.showToast(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void showError(String message) {
        TextBuilder.showToast(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void releaseResources() {
    }
}
