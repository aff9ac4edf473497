/*
 * Draws a colour wheel and reports the colour under the finger. onSizeChanged builds two shaders,
 * a hue sweep and a white-to-clear radial fade, and onDraw layers them as circles of the same
 * radius. Touch down and move turn the finger's angle and distance into hue and saturation at full
 * value, move the marker and notify the listener. setResetColor places the marker from an existing
 * colour without notifying.
 */
package com.MelbeZa.pixeleffect.helper_classe.color_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A colour wheel (hue by angle, saturation by distance from the centre); touch to pick a colour. */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint satPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    private int selectedColor = Color.WHITE;
    // marker position relative to the centre, as a fraction of the radius
    private float markerX;
    private float markerY;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp; getRadius subtracts three stroke widths, so the 6 dp marker ring
        // stays inside the view at the wheel's edge.
        markerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.BLACK);
    }

    public void setOnColorChangedListener(OnColorChangedListener l) {
        listener = l;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setResetColor(int color) {
        selectedColor = color;
        float[] hsv = new float[3];
        // Only hue and saturation place the marker; the value component is ignored, while
        // selectedColor keeps the colour exactly as given.
        Color.colorToHSV(color, hsv);
        double angle = Math.toRadians(hsv[0]);
        markerX = (float) (Math.cos(angle) * hsv[1]);
        markerY = (float) (Math.sin(angle) * hsv[1]);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 250 dp and makes the view square, using the smaller of the allowed sides.
        int def = (int) (250 * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = getRadius();
        if (radius <= 0) {
            return;
        }
        // Seven stops at 0, 60, ..., 300 and then 360 % 360 = 0 again, so the sweep closes without
        // a seam at the start angle.
        int[] hues = new int[7];
        float[] hsv = {0f, 1f, 1f};
        for (int i = 0; i < hues.length; i++) {
            hsv[0] = (i * 60) % 360;
            hues[i] = Color.HSVToColor(hsv);
        }
        huePaint.setShader(new SweepGradient(cx, cy, hues, null));
        // Goes from white at the centre to transparent white at the rim, which lowers the
        // saturation of the hue circle toward the centre.
        satPaint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getRadius();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, huePaint);
        canvas.drawCircle(cx, cy, radius, satPaint);
        float markerRadius = 6 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(cx + markerX * radius, cy + markerY * radius, markerRadius, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Up and cancel are consumed to end the gesture; other actions, such as a second
            // finger, return false.
            return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        }
        float radius = getRadius();
        if (radius <= 0) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        // Touches outside the wheel are capped at saturation 1, so dragging past the edge keeps
        // the marker on the rim.
        float sat = Math.min(dist / radius, 1f);
        // With y pointing down, atan2 gives -180 to 180 degrees that grow clockwise, like the
        // sweep; adding 360 maps this to 0 to 360, e.g. -90 (straight up) becomes 270.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360f;
        }
        selectedColor = Color.HSVToColor(new float[]{hue, sat, 1f});
        double angle = Math.atan2(dy, dx);
        markerX = (float) (Math.cos(angle) * sat);
        markerY = (float) (Math.sin(angle) * sat);
        invalidate();
        if (listener != null) {
            listener.onColorChanged(selectedColor);
        }
        return true;
    }

    private float getRadius() {
        // Example: a 600 px view at density 2 has a 6 px stroke, so the radius is 300 - 18 = 282
        // px.
        return Math.min(getWidth(), getHeight()) / 2f - markerPaint.getStrokeWidth() * 3;
    }
}
