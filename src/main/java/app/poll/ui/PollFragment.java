/*
 * Shows a poll screen: it fetches questions through a presenter, shows them in a RecyclerView
 * either as selectable options or as results, and lets the user submit answers. A ViewFlipper
 * switches between child 0 (poll content), child 1 (loading) and child 2 (error text).
 * onCreateView binds the views and builds a PollPresenter with this fragment as its view.
 * onViewCreated then shows loading and requests the poll, and showPoll and showPollError are the
 * view methods that take the fetched poll or its error. Answers collect in selectedOptions, a map
 * shared with the option and submit listeners and recreated on each showPoll.
 */
package app.poll.ui;

import app.poll.presenter.PollPresenter;
import app.poll.presenter.PollView;
import app.poll.view.PollListView;
import app.analytics.AppUtilsKt;
import app.analytics.AnalyticsTracker;
import app.analytics.ConnectivityChecker;
import app.analytics.DeviceInfoKt;
import app.analytics.LanguageSettings;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.base.dialog.ToolbarFragment;
import app.poll.adapter.PollQuestionAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.marathonproduct.poll.beans.PollArray;
import com.tcs.marathonproduct.poll.beans.PollOption;
import com.tcs.marathonproduct.poll.beans.PollResponse;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PollFragment extends ToolbarFragment implements PollListView, View.OnClickListener {
    /**
     * Saved language read in onCreateView and sent with every poll request from fetchPoll.
     */
    public String language;
    public TextView errorMessageView;
    public RecyclerView pollRecyclerView;
    public ImageView refreshIcon;
    public Button submitButton;
    public LinearLayout container;
    /**
     * Holds the PollPresenter created in onCreateView; it stays null before that, so fetchPoll or
     * a submit at that point throws NullPointerException.
     */
    public PollView presenter;
    /**
     * Maps a question id (QID parsed to Integer) to the chosen option key. The submit listener
     * compares its size with the question count, and showPoll replaces it, which drops earlier
     * choices.
     */
    public HashMap<Integer, String> selectedOptions;
    /**
     * Child 0 holds the poll list, child 1 the loading state and child 2 the error message.
     */
    public ViewFlipper viewFlipper;

    @Override
    public Context getAppContext() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public Context getViewContext() {
        return getHostActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void showError(String message) {
        ViewFlipper flipper = this.viewFlipper;
        if (flipper != null) {
            if (this.errorMessageView != null) {
                if (flipper != null) {
                    flipper.setDisplayedChild(2);
                    TextView textView = this.errorMessageView;
                    if (textView != null) {
                        textView.setText(message);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvErrorMessage");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewFlipperPoll");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvErrorMessage");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperPoll");
            throw null;
        }
    }

    @Override
    public void showPollError(String message) {
        if (message != null) {
            showError(message);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Child 1 is the loading state, used before each fetch and each submit.
     */
    public void showLoading() {
        ViewFlipper flipper = this.viewFlipper;
        if (flipper != null) {
            if (flipper != null) {
                flipper.setDisplayedChild(1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewFlipperPoll");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperPoll");
            throw null;
        }
    }

    /**
     * The device id can be null here while the phone-state permission is still being asked for;
     * onRequestPermissionsResult then calls refreshPoll to fetch again.
     */
    public final Unit fetchPoll() {
        PollView pollPresenter = this.presenter;
        if (pollPresenter != null) {
            pollPresenter.requestPoll(getDeviceId(), this.language);
            return Unit.INSTANCE;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    // Uses the stored IMEI; otherwise falls back to device identifiers and asks for READ_PHONE_STATE when it is not granted.
    @SuppressLint({"HardwareIds"})
    public final String getDeviceId() {
        // The first source is the decrypted value stored under "IMEI_NO".
        String string = PreferenceStore.getDecryptedString(getHostActivity(), "IMEI_NO");
        if (string == null) {
            // If saveDeviceInfo reports success, the stored value is read again, and the serial or
            // Android id is used only when it is still missing.
            if (DeviceInfoKt.saveDeviceInfo(getHostActivity())) {
                string = PreferenceStore.getDecryptedString(getHostActivity(), "IMEI_NO");
                if (string == null) {
                    string = DeviceInfoKt.getSerialOrAndroidId(getHostActivity());
                }
            }
            // Reached when neither stored value nor the device-info fallback gave an id, either
            // because saveDeviceInfo returned false or because it produced nothing.
            if (string == null) {
                Activity hostActivity = getHostActivity();
                Intrinsics.checkParameterIsNotNull(hostActivity, "context");
                // With the permission granted, the telephony id is preferred and the Android id is
                // the fallback.
                if (hostActivity.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, hostActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    if (DeviceInfoKt.getTelephonyDeviceId(getHostActivity()) == null) {
                        string = Settings.Secure.getString(getHostActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                    } else {
                        string = DeviceInfoKt.getTelephonyDeviceId(getHostActivity());
                    }
                } else if (getActivity() != null) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Request code 1 must match the check in onRequestPermissionsResult, which
                        // gets the answer since the fragment asks. The request does not wait for
                        // the user, so this call still returns null.
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
        }
        // Result can be null, for example on the first call before the permission is granted.
        return string;
    }

    /**
     * Runs only while the host activity is alive. When offline it shows the no-internet error
     * without contacting the presenter, and any exception is printed and swallowed.
     */
    public final void refreshPoll() {
        try {
            if (AppUtilsKt.isActivityAlive(getHostActivity())) {
                if (ConnectivityChecker.isConnected(getHostActivity())) {
                    showLoading();
                    fetchPoll();
                } else {
                    showError(getHostActivity().getString(R.string.error_no_internet_connectivity));
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Only the refresh icon is handled here; the submit button gets its own
        // PollSubmitClickListener in showPoll.
        if (view.getId() == R.id.iv_common_refresh) {
            refreshPoll();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View inflate = layoutInflater.inflate(R.layout.fragment_poll_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        this.language = LanguageSettings.getSavedLanguage(getHostActivity());
        View flipper = inflate.findViewById(R.id.view_flipper_poll);
        Intrinsics.checkExpressionValueIsNotNull(flipper, "view.findViewById(R.id.view_flipper_poll)");
        this.viewFlipper = (ViewFlipper) flipper;
        View errorMessage = inflate.findViewById(R.id.tv_common_error_message);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "view.findViewById(R.id.tv_common_error_message)");
        this.errorMessageView = (TextView) errorMessage;
        View refresh = inflate.findViewById(R.id.iv_common_refresh);
        Intrinsics.checkExpressionValueIsNotNull(refresh, "view.findViewById(R.id.iv_common_refresh)");
        this.refreshIcon = (ImageView) refresh;
        View recycler = inflate.findViewById(R.id.rv_poll);
        Intrinsics.checkExpressionValueIsNotNull(recycler, "view.findViewById(R.id.rv_poll)");
        this.pollRecyclerView = (RecyclerView) recycler;
        View submit = inflate.findViewById(R.id.btn_submit);
        Intrinsics.checkExpressionValueIsNotNull(submit, "view.findViewById(R.id.btn_submit)");
        this.submitButton = (Button) submit;
        View container = inflate.findViewById(R.id.ll_container);
        Intrinsics.checkExpressionValueIsNotNull(container, "view.findViewById(R.id.ll_container)");
        this.container = (LinearLayout) container;
        // The presenter is created here so that it exists before onViewCreated calls fetchPoll.
        ImageView imageView = this.refreshIcon;
        if (imageView != null) {
            imageView.setOnClickListener(this);
            this.presenter = new PollPresenter(this);
            return inflate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivRefresh");
        throw null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Request code 1 matches getDeviceId. An empty grantResults array, as from a cancelled
        // request, is ignored. On a grant the refresh runs again, and getDeviceId can now take the
        // telephony id.
        if (requestCode == 1 && (!(grantResults.length == 0)) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refreshPoll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen-view analytics event is logged only when a connection is available.
        if (ConnectivityChecker.isConnected(getHostActivity())) {
            AnalyticsTracker.logCmsScreenView(getHostActivity(), ScreenName.Android_Poll_Screen);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The first load happens every time the view is created, so returning to this fragment
        // fetches the poll again.
        showLoading();
        fetchPoll();
    }

    @Override
    public void showPoll(PollResponse pollResponse) {
        // A null response makes array null, which skips the no-data check and ends in the
        // NullPointerException at the bottom.
        ArrayList array = pollResponse != null ? pollResponse.getArray() : null;
        // The first question's first option decides the mode, so an empty question list or option
        // list shows the no-data error instead.
        if (array != null && (array.isEmpty() || ((PollArray) array.get(0)).getOptions().isEmpty())) {
            showError(getHostActivity().getString(R.string.error_no_data_available));
            return;
        }
        if (array != null) {
            ViewFlipper flipper = this.viewFlipper;
            if (flipper != null) {
                flipper.setDisplayedChild(0);
                // A fresh map drops any answers from a previous poll before the new adapter is
                // attached.
                this.selectedOptions = new HashMap<>();
                // A filled percentage means the results are shown instead of the selectable poll
                if (((PollOption) ((PollArray) array.get(0)).getOptions().get(0)).getPercentage().length() > 0) {
                    // Results mode: the adapter gets flag 1 and a listener that stores taps
                    // strictly. For example, a first option whose percentage is "40" takes this
                    // branch, while "" takes the selection branch.
                    PollQuestionAdapter pollQuestionAdapter = new PollQuestionAdapter(getHostActivity(), array, new PollResultOptionListener(this), 1);
                    RecyclerView recyclerView = this.pollRecyclerView;
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                        RecyclerView recyclerView2 = this.pollRecyclerView;
                        if (recyclerView2 != null) {
                            recyclerView2.setAdapter(pollQuestionAdapter);
                            LinearLayout linearLayout = this.container;
                            if (linearLayout != null) {
                                // The container is hidden in results mode, and the submit button
                                // is not wired on this path.
                                linearLayout.setVisibility(View.GONE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("llContainer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rvPoll");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvPoll");
                        throw null;
                    }
                } else {
                    // Selection mode: the adapter gets flag 0 and a listener that stores each
                    // choice into selectedOptions.
                    PollQuestionAdapter pollQuestionAdapter = new PollQuestionAdapter(getHostActivity(), array, new PollOptionSelectListener(this), 0);
                    RecyclerView recyclerView3 = this.pollRecyclerView;
                    if (recyclerView3 != null) {
                        recyclerView3.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                        RecyclerView recyclerView4 = this.pollRecyclerView;
                        if (recyclerView4 != null) {
                            recyclerView4.setAdapter(pollQuestionAdapter);
                            Button button = this.submitButton;
                            if (button != null) {
                                // The listener gets the same question list, so it can check that
                                // each question has an answer and send them in question order.
                                button.setOnClickListener(new PollSubmitClickListener(this, array));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rvPoll");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvPoll");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewFlipperPoll");
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
