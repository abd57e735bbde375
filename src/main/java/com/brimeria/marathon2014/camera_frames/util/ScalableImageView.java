/*
 * An image view whose picture the user can move, zoom and turn by touch, driven through the view's
 * image matrix. At the start of a gesture the current matrix is copied into a snapshot and the
 * touch anchor is stored. Each move then rebuilds the current matrix from that snapshot, so
 * changes don't pile up from frame to frame. A mode field chooses drag or zoom, and lifting
 * fingers resets it and reports a click.
 */
package com.brimeria.marathon2014.camera_frames.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ScalableImageView extends AppCompatImageView {
    /**
     * The matrix shown on screen; savedMatrix is its copy from when the gesture began.
     */
    public final Matrix currentMatrix = new Matrix();
    public final int dragMode = 1;
    public float[] pointerCoords;
    public final PointF midPoint = new PointF();
    public final Matrix savedMatrix = new Matrix();
    /**
     * 0 when idle, otherwise equal to dragMode (1) or zoomMode (2).
     */
    public int touchMode;
    public final PointF startPoint = new PointF();
    /**
     * Finger spacing when the second finger went down; zoom scale is later spacing divided by
     * this.
     */
    public float oldDistance = 1.0F;
    public final int zoomMode = 2;
    public float previousAngle;
    public float currentAngle;

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0; e.g. pointer 0
     * at (10,10) and pointer 1 at (0,0) gives 45. Needs two pointers.
     */
    public final float calculateAngle(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    /**
     * Plain distance between the first two pointers; e.g. offsets 30 and 40 give 50.
     */
    public final float calculateSpacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    // One pointer drags, two pointers pinch-zoom, three pointers also rotate the image.
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "event");
        // Masking strips the pointer index, so a second pointer going down or up reads as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        this.oldDistance = calculateSpacing(motionEvent);
                        // With fingers 10 pixels apart or less, zoom mode is not entered and the
                        // touch stays in drag mode.
                        if (oldDistance > 10) {
                            this.savedMatrix.set(this.currentMatrix);
                            // The pivot for scaling; e.g. fingers at (100,200) and (300,400) give
                            // (200,300).
                            this.midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2, (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
                            this.touchMode = this.zoomMode;
                        }
                        // A non-null array is what lets the move handler try rotation; both up
                        // paths clear it.
                        this.pointerCoords = new float[4];
                        float[] fArr = this.pointerCoords;
                        if (fArr != null) {
                            fArr[0] = motionEvent.getX(0);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        float[] fArr2 = this.pointerCoords;
                        if (fArr2 != null) {
                            fArr2[1] = motionEvent.getX(1);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        float[] fArr3 = this.pointerCoords;
                        if (fArr3 != null) {
                            fArr3[2] = motionEvent.getY(0);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        float[] fArr4 = this.pointerCoords;
                        if (fArr4 != null) {
                            fArr4[3] = motionEvent.getY(1);
                            // Rotation is later measured against this starting angle.
                            this.previousAngle = calculateAngle(motionEvent);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else if (action != MotionEvent.ACTION_POINTER_UP) {
                        // Any other action, such as a cancel, just reapplies the current matrix
                        // and leaves the mode as it is.
                        setImageMatrix(this.currentMatrix);
                        return true;
                    } else {
                        // Lifting any extra finger ends the whole gesture; the finger still down
                        // does not resume dragging because the mode is now 0.
                        this.touchMode = 0;
                        this.pointerCoords = null;
                        performClick();
                    }
                } else if (this.touchMode == this.dragMode) {
                    // Offsets the snapshot by how far the first pointer moved; e.g. start (50,50)
                    // and now (80,40) shift it by 30 and -10.
                    this.currentMatrix.set(this.savedMatrix);
                    this.currentMatrix.postTranslate(motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
                } else if (this.touchMode == this.zoomMode) {
                    float spacing = calculateSpacing(motionEvent);
                    if (spacing > 10) {
                        this.currentMatrix.set(this.savedMatrix);
                        // E.g. start spacing 100 and current spacing 150 give a scale of 1.5 about
                        // midPoint.
                        float scale = spacing / this.oldDistance;
                        this.currentMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                    }
                    // Rotation runs only with exactly three pointers down, yet its angle still
                    // comes from pointers 0 and 1.
                    if (this.pointerCoords != null && motionEvent.getPointerCount() == 3) {
                        this.currentAngle = calculateAngle(motionEvent);
                        float rotation = this.currentAngle - this.previousAngle;
                        float[] matrixValues = new float[9];
                        Matrix matrix = this.currentMatrix;
                        matrix.getValues(matrixValues);
                        // The pivot is the view's centre mapped through the matrix (translation
                        // plus the scale and skew entries times half the view size), e.g. no
                        // translation or rotation, scale 2, view 400x600 gives 400,600.
                        matrix.postRotate(rotation, matrixValues[2] + (((float) (getWidth() / 2)) * matrixValues[0]) + (((float) (getHeight() / 2)) * matrixValues[1]), matrixValues[5] + (((float) (getWidth() / 2)) * matrixValues[3]) + (((float) (getHeight() / 2)) * matrixValues[4]));
                    }
                }
            } else {
                // Last finger up: back to idle, and performClick lets click listeners and
                // accessibility see a click.
                this.touchMode = 0;
                this.pointerCoords = null;
                performClick();
            }
        } else {
            // First finger down takes the snapshot and anchor that drag moves are measured from.
            this.savedMatrix.set(this.currentMatrix);
            this.startPoint.set(motionEvent.getX(), motionEvent.getY());
            this.touchMode = this.dragMode;
            this.pointerCoords = null;
        }
        // Every handled event ends by pushing the current matrix to the view and consuming the
        // event.
        setImageMatrix(this.currentMatrix);
        return true;
    }

    public boolean performClick() {
        return super.performClick();
    }

    public ScalableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // MATRIX scale type is needed for the image matrix set in onTouchEvent to be used when
        // drawing.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ScalableImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ScalableImageView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setScaleType(ImageView.ScaleType.MATRIX);
    }
}
