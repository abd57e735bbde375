/*
 * Handles the poll's submit button. It checks that the number of stored answers equals the number
 * of questions, builds one Result per question in list order from the fragment's selectedOptions,
 * shows the loading state and passes the results with the device id to the fragment's presenter.
 * The question list is fixed when showPoll creates the listener.
 */
package app.poll.ui;

import android.view.View;
import android.widget.Toast;

import app.poll.presenter.PollView;
import app.analytics.AnalyticsTracker;
import app.analytics.ButtonEvent;
import app.analytics.ConnectivityChecker;

import com.tcs.marathonproduct.poll.beans.PollArray;
import com.tcs.marathonproduct.poll.beans.Result;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PollSubmitClickListener implements View.OnClickListener {
    public final PollFragment fragment;
    public final ArrayList pollArrays;

    public PollSubmitClickListener(PollFragment pollFragment, ArrayList arrayList) {
        this.fragment = pollFragment;
        this.pollArrays = arrayList;
    }

    @Override
    public final void onClick(View v) {
        HashMap hashMap = this.fragment.selectedOptions;
        // Completeness is judged by count only: with 3 questions and 2 stored answers, the
        // compulsory-questions toast shows and nothing is sent.
        if (hashMap == null || hashMap.size() != this.pollArrays.size()) {
            Toast.makeText(this.fragment.getHostActivity(), R.string.poll_compulsary_questions, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList arrayList = new ArrayList();
        int size = this.pollArrays.size();
        // Each QID is parsed again to look up its answer, so it has to give the same Integer key
        // the option listeners stored; a question with no matching key is sent with a null option
        // key.
        for (int i = 0; i < size; i++) {
            Object obj = this.pollArrays.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, "pollArrays[i]");
            PollArray pollArray = (PollArray) obj;
            Result result = new Result();
            HashMap options = this.fragment.selectedOptions;
            if (options != null) {
                result.setOptionKey((String) options.get(Integer.valueOf(Integer.parseInt(pollArray.getQID()))));
                result.setQID(pollArray.getQID());
                arrayList.add(result);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Loading is shown before the submit call, replacing the poll list.
        this.fragment.showLoading();
        PollView pollPresenter = this.fragment.presenter;
        if (pollPresenter != null) {
            pollPresenter.submitPoll(this.fragment.getDeviceId(), arrayList);
            // The submit goes out whatever the connection state; only the analytics button event
            // depends on being connected.
            if (ConnectivityChecker.isConnected(this.fragment.getHostActivity())) {
                AnalyticsTracker.logButtonEvent(this.fragment.getHostActivity(), ButtonEvent.Android_POLL_Submit);
                return;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
