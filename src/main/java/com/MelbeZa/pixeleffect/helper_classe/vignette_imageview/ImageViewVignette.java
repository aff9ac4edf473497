/*
 * Draws the image, then covers it with a rectangle painted by a radial gradient that is clear in
 * the middle and tinted at the edges. The tint is black when intensity is positive and white when
 * it is negative, and its opacity grows with the size of the intensity. The gradient's centre
 * defaults to the view's middle and, once touch is enabled, follows the finger.
 */
package com.MelbeZa.pixeleffect.helper_classe.vignette_imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** An ImageView that draws a vignette (darkened or lightened edges) over its content, with a movable centre. */
public class ImageViewVignette extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int intensity = 50;
    private float feather = 0.5f;
    private boolean touchEnable;
    private boolean centreSet;
    private float centreX;
    private float centreY;

    public ImageViewVignette(Context context) {
        super(context);
    }

    public ImageViewVignette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVignetteIntensity(int intensity) {
        this.intensity = Math.max(-100, Math.min(100, intensity));
        invalidate();
    }

    public int getVignetteIntensity() {
        return intensity;
    }

    public void setVignetteFeather(float feather) {
        this.feather = Math.max(0f, Math.min(1f, feather));
        invalidate();
    }

    public float getVignetteFeather() {
        return feather;
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (intensity == 0 || w == 0 || h == 0) {
            return;
        }
        // Until the first touch the centre follows the current size; after it, the centre stays
        // where the finger left it.
        float cx = centreSet ? centreX : w / 2f;
        float cy = centreSet ? centreY : h / 2f;
        // Three quarters of half the diagonal; e.g. a 300 by 400 view has diagonal 500, giving a
        // radius of 187.5.
        float radius = 0.75f * (float) Math.sqrt(w * w + h * h) / 2f;
        // Example: intensity -40 gives alpha round(0.4 × 255) = 102 over white.
        int alpha = Math.round(Math.abs(intensity) / 100f * 255f);
        int edge = intensity > 0 ? Color.argb(alpha, 0, 0, 0) : Color.argb(alpha, 255, 255, 255);
        // The same colour at zero alpha, so the fade changes only opacity and shows no grey band
        // from blending toward transparent black.
        int clear = edge & 0x00FFFFFF;
        // Feather 0 starts the fade at 95% of the radius, a hard edge; feather 1 starts it at 20%,
        // a soft edge.
        float start = 0.95f - feather * 0.75f;
        paint.setShader(new RadialGradient(cx, cy, radius, new int[]{clear, clear, edge},
                new float[]{0f, start, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            // Returning false lets touches pass on to other views while moving is disabled.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            centreX = event.getX();
            centreY = event.getY();
            centreSet = true;
            invalidate();
        }
        return true;
    }
}
