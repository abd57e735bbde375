/*
 * Swipe callback for SelfieActivity that reacts only to an upward swipe by calling
 * SelfieActivity.slideUp; it ignores the other three directions.
 */
package app.selfie;

import android.view.View;

import com.brimeria.marathon2014.camera_frames.SelfieActivity;

import app.selfie.swipe.SwipeTouchListener;

public final class SwipeToTopListener implements SwipeTouchListener.OnSwipeListener {
    public final SelfieActivity activity;

    public SwipeToTopListener(SelfieActivity selfieActivity) {
        this.activity = selfieActivity;
    }

    @Override // app.selfie.swipe.SwipeTouchListener.OnSwipeListener
    public void onSwipe(View view, SwipeTouchListener.SwipeDirection swipeDirection) {
        // An upward swipe travels further vertically than horizontally and more than
        // SwipeTouchListener's threshold.
        if (swipeDirection == SwipeTouchListener.SwipeDirection.BOTTOM_TO_TOP) {
            SelfieActivity.slideUp(this.activity);
        }
    }
}
