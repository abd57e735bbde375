/*
 * All gesture state lives in two matrices and two points. ACTION_DOWN and ACTION_POINTER_DOWN copy
 * imageMatrix into savedMatrix. Each ACTION_MOVE rebuilds imageMatrix from that copy plus one
 * translate or one scale, so changes never pile up between move events. fitImage resets
 * imageMatrix whenever zoom is turned on or the view changes size, which drops any pan or zoom.
 * The moved flag tells a tap, answered with performClick on ACTION_UP, apart from a drag or a
 * pinch.
 */
package com.brimeria.marathon2014.cheercardsnative;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The cheer-card preview. With zoom enabled (a gallery photo) the picture starts fitted inside the
 * view and one finger moves it, two fingers pinch-zoom it; a tap still clicks. With zoom disabled
 * (a template) it is a plain image view showing the scale type the caller sets.
 */
public class ScrollableImageView extends AppCompatImageView {
    private final Matrix imageMatrix = new Matrix();
    /**
     * A copy taken when a gesture starts or when a finger is added or lifted; every move is
     * applied relative to this copy.
     */
    private final Matrix savedMatrix = new Matrix();
    /**
     * Where the tracking finger was when savedMatrix was last taken, in view coordinates.
     */
    private final PointF startPoint = new PointF();
    /**
     * The pinch centre. It is fixed when the second finger lands and is not updated during the
     * pinch.
     */
    private final PointF midPoint = new PointF();
    /**
     * How many pixels one finger must travel along either axis before the touch counts as a drag
     * rather than a tap.
     */
    private final int touchSlop;
    private boolean zoomEnabled;
    private boolean moved;
    /**
     * Finger spacing at the moment the second finger landed; it starts at 1, which is below the
     * 10-pixel threshold until it is set.
     */
    private float startSpacing = 1f;

    public ScrollableImageView(Context context) {
        this(context, null);
    }

    public ScrollableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        if (enabled) {
            setScaleType(ScaleType.MATRIX);
            // Turning zoom on fits the picture at once. Turning it off leaves the MATRIX scale
            // type and the matrix in place, so the caller must then set the scale type it wants.
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize while zoom is on fits the picture again, dropping any pan or zoom the user
        // made.
        if (zoomEnabled) fitImage();
    }

    /** Puts the whole picture in the middle of the view, as large as fits. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // With no drawable, no laid-out size or no positive intrinsic size there is nothing to
        // map, so the current matrix stays. A drawable that reports -1 for its size, such as a
        // ColorDrawable, is skipped.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio. Example: a 2000 by 1000 picture in a 500 by 500 view is
        // scaled by 0.25 to 500 by 250, then moved down 125 pixels.
        imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    /**
     * The straight-line distance between pointers 0 and 1; callers make sure at least two pointers
     * are down.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zoom off, touches get the normal image view handling, clicks included.
        if (!zoomEnabled) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture starts from where the picture is now; moved is cleared so the touch
                // can still end as a tap.
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only pointers 0 and 1 are measured, so a third finger landing resets the
                // spacing, the centre and the copy from those two.
                startSpacing = spacing(event);
                savedMatrix.set(imageMatrix);
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                // Once a second finger has landed, lifting every finger never counts as a click.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move starts again from the copy, so dx, dy and scale are totals since the
                // copy, not steps since the last event.
                imageMatrix.set(savedMatrix);
                if (event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    // Spacings of 10 pixels or less are skipped, because a ratio between such
                    // small distances swings wildly; the picture then stays at the copy.
                    if (startSpacing > 10f && spacing > 10f) {
                        // Example: fingers 100 pixels apart at the start and 150 apart now give a
                        // scale of 1.5 around midPoint.
                        float scale = spacing / startSpacing;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                } else {
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    // Once the finger passes touchSlop on either axis, moved stays true, so moving
                    // back inside the slop still pans the picture. Until then the picture does not
                    // follow the finger.
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) moved = true;
                    // The whole offset is applied, slop included, so the picture catches up with
                    // the finger when the slop is first passed.
                    if (moved) imageMatrix.postTranslate(dx, dy);
                }
                setImageMatrix(imageMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the screen goes on moving the picture from where it is now
                savedMatrix.set(imageMatrix);
                // Chooses pointer 1 when pointer 0 lifts and pointer 0 otherwise; with two fingers
                // down, that is the finger that stays.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                startPoint.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_UP:
                // A one-finger touch that never passed the slop counts as a tap.
                if (!moved) performClick();
                break;
            default:
                break;
        }
        // While zoom is on every event is consumed, so the base class and the parent views never
        // see these touches.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
