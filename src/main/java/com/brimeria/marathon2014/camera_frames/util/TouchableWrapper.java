/*
 * A ConstraintLayout whose children can be cut off from touch input with one flag. When canTouch
 * is true, it intercepts every touch so events go to the layout itself.
 */
package com.brimeria.marathon2014.camera_frames.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TouchableWrapper extends ConstraintLayout {
    public boolean canTouch;

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // True steals each gesture from the children; false, the default, leaves normal dispatch.
        return this.canTouch;
    }

    public final boolean isCanTouch() {
        return this.canTouch;
    }

    public final void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(
        Context context,
        AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TouchableWrapper(
        Context context,
        AttributeSet attributeSet,
        int i) {
        super(context, attributeSet, i);
    }
}
