/*
 * When a video item is picked in the gallery list, enables the fragment's continue button, gives
 * it the submit-button background and stores the picked VideoModel on the fragment for the next
 * step.
 */
package app.zalvolio.share;

import android.widget.Button;

import app.play.gallery.VideoGalleryAdapter.OnItemClickListener;
import com.brimeria.marathon2014.play_run.model.VideoModel;
import com.tcs.nychalf2014.R;

import kotlin.jvm.internal.Intrinsics;

public final class ContinueButtonListener implements OnItemClickListener {
    public final TemplateFrameFragment fragment;

    public ContinueButtonListener(TemplateFrameFragment templateFrameFragment) {
        this.fragment = templateFrameFragment;
    }

    @Override
    public void onItemClick(VideoModel videoModel, int i) {
        // Only the model is kept, and the list position is not read. The button has to be bound on
        // the fragment before any pick, or UninitializedPropertyAccessException is thrown.
        Button continueButton = this.fragment.btnContinue;
        if (continueButton != null) {
            continueButton.setEnabled(true);
            Button enabledButton = this.fragment.btnContinue;
            if (enabledButton != null) {
                enabledButton.setBackgroundResource(R.drawable.common_btn_submit);
                this.fragment.videoModel = videoModel;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("btnContinue");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnContinue");
        throw null;
    }
}
