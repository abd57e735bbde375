/*
 * Touch listener that classifies a press-and-release on one view as a horizontal or vertical
 * swipe. It records the ACTION_DOWN point, compares it with the ACTION_UP point, and reports a
 * SwipeDirection to the OnSwipeListener held in the public listener field. The constructor
 * registers the instance on the view, so creating one is enough to start listening. The listener
 * field must be assigned separately, and swipes made while it is null are still consumed.
 */
package app.selfie.swipe;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {
    public float downX;
    public float downY;
    public OnSwipeListener listener;
    public final View view;
    /**
     * Distance, in the same units as MotionEvent.getX and getY, that a swipe must strictly exceed
     * along its dominant axis.
     */
    public int threshold = 100;
    public float upX;
    public float upY;

    public interface OnSwipeListener {
        void onSwipe(View view, SwipeDirection swipeDirection);
    }

    public enum SwipeDirection {
        RIGHT_TO_LEFT,
        LEFT_TO_RIGHT,
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP
    }

    // On release, reports the dominant swipe direction when its distance exceeds the threshold.
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        Intrinsics.checkParameterIsNotNull(motionEvent, "event");
        int action = motionEvent.getAction();
        // Returning true on ACTION_DOWN claims the gesture so the later ACTION_UP reaches this
        // listener.
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            return true;
        } else if (action != MotionEvent.ACTION_UP) {
            return false;
        } else {
            this.upX = motionEvent.getX();
            this.upY = motionEvent.getY();
            float startX = this.downX;
            float endX = this.upX;
            // Deltas are start minus end, so a positive deltaX means the finger moved left.
            // Example: moving from x=300 to x=150 gives deltaX=150, which is above 100 and is
            // reported as RIGHT_TO_LEFT.
            float deltaX = startX - endX;
            float startY = this.downY;
            float deltaY = startY - this.upY;
            // Equal distances fall through to the vertical branch.
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                // A release near the start is not a swipe and is left unconsumed; a distance of
                // exactly threshold also fails.
                if (Math.abs(deltaX) <= this.threshold) {
                    return false;
                }
                if (deltaX < 0) {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener == null) {
                        return true;
                    }
                    onSwipeListener.onSwipe(this.view, SwipeDirection.LEFT_TO_RIGHT);
                    return true;
                } else if (deltaX <= 0) {
                    return true;
                } else {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener == null) {
                        return true;
                    }
                    onSwipeListener.onSwipe(this.view, SwipeDirection.RIGHT_TO_LEFT);
                    return true;
                }
            } else if (Math.abs(deltaY) <= this.threshold) {
                return false;
            } else {
                // View y grows downward, so a negative deltaY is a downward swipe. Example: moving
                // from y=200 to y=400 gives deltaY=-200, reported as TOP_TO_BOTTOM.
                if (deltaY < 0) {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener == null) {
                        return true;
                    }
                    onSwipeListener.onSwipe(this.view, SwipeDirection.TOP_TO_BOTTOM);
                    return true;
                } else if (deltaY <= 0) {
                    return true;
                } else {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener == null) {
                        return true;
                    }
                    onSwipeListener.onSwipe(this.view, SwipeDirection.BOTTOM_TO_TOP);
                    return true;
                }
            }
        }
    }

    public SwipeTouchListener(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        this.view = v;
        v.setOnTouchListener(this);
    }
}
