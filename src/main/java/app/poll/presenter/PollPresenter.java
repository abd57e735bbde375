/*
 * Connects PollListView and PollModel. It forwards requests with itself as the callback and relays
 * model results to the view's showPoll and showPollError. No state beyond the view and the model
 * is kept.
 */
package app.poll.presenter;

import android.content.Context;

import app.poll.model.PollModel;
import app.poll.model.PollModelImpl;
import app.poll.view.PollListView;

import com.tcs.marathonproduct.poll.beans.PollResponse;
import com.tcs.marathonproduct.poll.beans.Result;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PollPresenter implements PollView {

    public final PollListView view;


    public PollModel model;

    /**
     * PollModelImpl reads getContext during construction, so the view must be non-null and already
     * able to supply a context, or this constructor throws.
     */
    public PollPresenter(PollListView view) {
        this.view = view;
        this.model = new PollModelImpl(this);

        PollModelImpl pollModel = new PollModelImpl(this);
        Intrinsics.checkParameterIsNotNull(pollModel, "model");
        try {
            // After this assignment, model holds the instance built just above it.
            model = pollModel;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public Context getContext() {

        // Returns null when the view is null. A NullPointerException raised by the view is logged
        // and also gives null.
        try {
            if (view != null) {
                return view.getViewContext();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void requestPoll(String deviceId, String language) {
        // Exceptions from the model are logged and swallowed, so the view then receives neither a
        // poll nor an error.
        try {
            model.requestPoll(deviceId, this, language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitPoll(String deviceId, List<Result> choiceList) {

        try {
            model.submitPoll(deviceId, this, choiceList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showPoll(PollResponse response) {


        PollListView pollView = view;
        if (pollView != null) {
            pollView.showPoll(response);
        }


    }

    @Override
    public void showError(String message) {

        PollListView pollView = view;
        if (pollView != null) {
            pollView.showPollError(message);
        }


    }
}
