/*
 * Shows an image fitted to the view and lets the user pinch-zoom and drag it. On the first touch
 * with a drawable, the view switches from FIT_CENTER to MATRIX and starts from the fitted matrix.
 * From then on every touch feeds the scale detector, whose listener scales about the pinch focus.
 * A drag step moves the image by the change in the fingers' average point. Both paths end in
 * fixTranslation, which keeps the image centred or covering the view.
 */
package com.MelbeZa.pixeleffect.helper_classe;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView that starts as FIT_CENTER and lets the user pinch-zoom (1x to 4x)
 * and drag the image, using a Matrix once the first gesture starts.
 */
public class ZoomView_Custom extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size, kept between MIN_SCALE and MAX_SCALE by onScale.
     */
    private float scale = 1f;
    /**
     * Average finger position from the previous event; the next move translates by the change from
     * it.
     */
    private float lastX, lastY;

    public ZoomView_Custom(Context context) {
        this(context, null);
    }

    public ZoomView_Custom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Take over the fit-center placement as the starting matrix.
            matrix.set(getImageMatrix());
            // The fitted size becomes scale 1, so MIN_SCALE stops zooming out below the fitted
            // image.
            scale = 1f;
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        scaleDetector.onTouchEvent(event);

        // Drag by the movement of the average point of the fingers still down.
        int action = event.getActionMasked();
        // A POINTER_UP event still reports the lifting finger; leaving it out here sets lastX and
        // lastY to the remaining fingers' average, so the next move does not jump.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                n++;
            }
        }
        // Guards against an event with no remaining pointers before dividing by n.
        if (n == 0) {
            return true;
        }
        float x = sumX / n, y = sumY / n;
        // Only moves translate; down and pointer events just reset the reference point.
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            fixTranslation();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    // Keep the image centred when smaller than the view, otherwise covering it.
    private void fixTranslation() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            // Example: an image 300 wide in a 400 view gives (400 - 300) / 2 - start, so at start
            // 10 the image shifts by 40 and is centred; a larger image shifts by -start to close a
            // left gap, or by size - end to close a right gap.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: scale 3.5 with a gesture factor of 1.5 would give 5.25, which is clamped to
            // 4, so the factor applied is 4 / 3.5, about 1.14.
            float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
            float factor = newScale / scale;
            scale = newScale;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTranslation();
            return true;
        }
    }
}
