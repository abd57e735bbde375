/*
 * Wraps one startAnimation call on a TextView in a Runnable, so starting the animation can be
 * handed to anything that accepts a Runnable.
 */
package app.selfie;

import android.view.animation.Animation;
import android.widget.TextView;

public final class StartAnimationRunnable implements Runnable {
    public final Animation animation;
    public final TextView view;

    @Override
    public final void run() {
        this.view.startAnimation(this.animation);
    }

    public StartAnimationRunnable(TextView textView, Animation animation) {
        this.view = textView;
        this.animation = animation;
    }
}
