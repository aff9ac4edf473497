/*
 * Custom view that draws five stars, outlined or filled, and sets its rating from touches.
 * onMeasure asks for 40dp per star, and onDraw builds each star as a ten-point path and fills the
 * ones below the rating. onTouchEvent maps the touch x to a star number and passes it to
 * setRating, which redraws and notifies the listener only when the value changes.
 */
package com.MelbeZa.pixeleffect.ScaleRateBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A five-star rating bar: stars filled gold up to the rating, picked by touch. */
public class ScaleRateBarView extends View {

    public interface OnRateChangeListener {
        void onRatingChanged(ScaleRateBarView ratingBar, float rating);
    }

    private static final int STARS = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private OnRateChangeListener listener;
    /**
     * Not clamped in setRating: touches only ever store whole values from 1 to 5, but a caller may
     * set any float.
     */
    private float rating;

    public ScaleRateBarView(Context context) {
        this(context, null);
    }

    public ScaleRateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0xFFFFC107);
        fillPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setColor(0xFF9E9E9E);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnRateChangeListener(OnRateChangeListener l) {
        listener = l;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Checked before the assignment, so setting the same value redraws but fires no callback,
        // and a drag within one star notifies once.
        boolean changed = rating != this.rating;
        this.rating = rating;
        invalidate();
        if (changed && listener != null) {
            listener.onRatingChanged(this, rating);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // Wants 40dp high and five times that wide, e.g. 120px by 600px at density 3, but
        // resolveSize lets the parent's spec cap or fix either side.
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = getWidth() / (float) STARS;
        float size = Math.min(starWidth, getHeight());
        // Each star fits a square as large as the smaller of its slot width and the view height,
        // with a 15% margin; inner points sit at 40% of the outer radius.
        float outer = size / 2f * 0.85f;
        float inner = outer * 0.4f;
        for (int i = 0; i < STARS; i++) {
            float cx = starWidth * i + starWidth / 2f;
            float cy = getHeight() / 2f;
            star.reset();
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees, with even ones
            // on the outer radius and odd ones on the inner, which gives a five-pointed star.
            for (int p = 0; p < 10; p++) {
                float r = p % 2 == 0 ? outer : inner;
                double angle = Math.toRadians(-90 + p * 36);
                float x = cx + (float) (Math.cos(angle) * r);
                float y = cy + (float) (Math.sin(angle) * r);
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // Star i is filled when i < rating, so rating 3 fills stars 0 to 2, and rating 2.5
            // fills 0 to 2 as well.
            canvas.drawPath(star, i < rating ? fillPaint : outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float starWidth = getWidth() / (float) STARS;
            if (starWidth > 0) {
                // With a 500px wide view each slot is 100px, so x = 250 gives ceil(2.5) = 3; x = 0
                // gives 0 and a drag past the right edge gives more than 5, and these are clamped
                // to 1 and 5.
                int value = (int) Math.ceil(event.getX() / starWidth);
                setRating(Math.max(1, Math.min(STARS, value)));
            }
        }
        // Returning true for every event keeps the gesture's later move events coming to this
        // view.
        return true;
    }
}
