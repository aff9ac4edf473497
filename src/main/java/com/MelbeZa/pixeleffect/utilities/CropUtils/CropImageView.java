/*
 * Draws the bitmap scaled to fit and centred, dims everything outside a crop box, and lets a touch
 * drag the box or one of its corners. The box is kept in bitmap pixels. updateMapping recomputes
 * the scale and the screen rectangle from the current view size before each draw and each touch,
 * and touches are mapped back into bitmap pixels. A touch down picks the mode and snapshots the
 * box. Each later move rebuilds the box from that snapshot and the down point instead of adding to
 * the previous move. CropImage reads the result through getCropRect.
 */
package com.MelbeZa.pixeleffect.utilities.CropUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop box the user can drag (inside) or resize (corners).
 */
public class CropImageView extends View {

    /**
     * These values are kept apart from the corner indices 0 to 3 that hitTest returns and resize
     * reads.
     */
    private static final int NONE = -1, MOVE = 4; // 0..3 = corner index: top-left, top-right, bottom-right, bottom-left

    private final Bitmap bitmap;
    private final float ratio; // width / height of the box, 0 = free
    private final RectF crop = new RectF();
    private final RectF startCrop = new RectF();
    private final RectF dst = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * scale is screen pixels per bitmap pixel; downX and downY are the touch-down point in bitmap
     * pixels.
     */
    private float scale, downX, downY;
    private int mode = NONE;

    public CropImageView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
        super(context);
        this.bitmap = bitmap;
        this.ratio = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 0;
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);

        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float cw = w * 0.8f, ch = h * 0.8f;
        // A fixed ratio shrinks the centred 80% box to fit. A 1000x800 bitmap with ratio 1 gives
        // 800x800, but 800 exceeds the 640 cap, so the box is 640x640 at (180, 80, 820, 720).
        if (ratio > 0) {
            ch = cw / ratio;
            if (ch > h * 0.8f) {
                ch = h * 0.8f;
                cw = ch * ratio;
            }
        }
        crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    /** The crop box in image pixel coordinates (a copy). */
    public RectF getCropRect() {
        return new RectF(crop);
    }

    private void updateMapping() {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // Fit-centre mapping: a 1000x800 bitmap in a 1080x1500 view gives scale min(1.08, 1.875) =
        // 1.08, an image 864 pixels tall and a top offset of 318.
        scale = Math.min(getWidth() / bw, getHeight() / bh);
        float ox = (getWidth() - bw * scale) / 2, oy = (getHeight() - bh * scale) / 2;
        dst.set(ox, oy, ox + bw * scale, oy + bh * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateMapping();
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
        float l = dst.left + crop.left * scale, t = dst.top + crop.top * scale;
        float r = dst.left + crop.right * scale, b = dst.top + crop.bottom * scale;
        // The top and bottom strips span the full width, while the side strips cover only the
        // box's height, so no area is dimmed twice.
        canvas.drawRect(dst.left, dst.top, dst.right, t, dimPaint);
        canvas.drawRect(dst.left, b, dst.right, dst.bottom, dimPaint);
        canvas.drawRect(dst.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, dst.right, b, dimPaint);
        canvas.drawRect(l, t, r, b, borderPaint);
        float hr = 6 * density;
        canvas.drawCircle(l, t, hr, handlePaint);
        canvas.drawCircle(r, t, hr, handlePaint);
        canvas.drawCircle(r, b, hr, handlePaint);
        canvas.drawCircle(l, b, hr, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateMapping();
        // A view not yet sized has scale 0, and mapping a touch would divide by it.
        if (scale <= 0) {
            return false;
        }
        float x = (event.getX() - dst.left) / scale, y = (event.getY() - dst.top) / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The 24dp reach is converted to bitmap pixels so it keeps its size on screen; at
                // density 2 and scale 0.5 it covers 96 bitmap pixels.
                mode = hitTest(x, y, 24 * density / scale);
                downX = x;
                downY = y;
                startCrop.set(crop);
                // Returning false for a touch outside the box leaves the gesture to other views,
                // and this view then receives none of its later events.
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    move(x - downX, y - downY);
                } else if (mode != NONE) {
                    resize(x, y);
                }
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return mode != NONE;
        }
    }

    /**
     * Corners use a square test. When a small box brings corners within reach of each other, the
     * first match wins, in the order top-left, top-right, bottom-right, bottom-left. A point
     * inside the box that hits no corner means move.
     */
    private int hitTest(float x, float y, float radius) {
        float[] cx = {crop.left, crop.right, crop.right, crop.left};
        float[] cy = {crop.top, crop.top, crop.bottom, crop.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - cx[i]) <= radius && Math.abs(y - cy[i]) <= radius) {
                return i;
            }
        }
        return crop.contains(x, y) ? MOVE : NONE;
    }

    private void move(float dx, float dy) {
        // The offset is clamped so the box stays inside the bitmap; a box from 100 to 900 in a
        // 1000-wide bitmap can shift between -100 and +100.
        dx = Math.max(-startCrop.left, Math.min(bitmap.getWidth() - startCrop.right, dx));
        dy = Math.max(-startCrop.top, Math.min(bitmap.getHeight() - startCrop.bottom, dy));
        crop.set(startCrop);
        crop.offset(dx, dy);
    }

    /** Moves the grabbed corner to (x, y) keeping the opposite corner fixed. */
    private void resize(float x, float y) {
        boolean right = mode == 1 || mode == 2, bottom = mode == 2 || mode == 3;
        float ax = right ? startCrop.left : startCrop.right;
        float ay = bottom ? startCrop.top : startCrop.bottom;
        float maxW = right ? bitmap.getWidth() - ax : ax;
        float maxH = bottom ? bitmap.getHeight() - ay : ay;
        float minW = bitmap.getWidth() / 10f, minH = bitmap.getHeight() / 10f;
        // Dragging past the fixed corner gives a negative size. The clamp to a tenth of the bitmap
        // turns it into the smallest box instead of flipping the box over.
        float w = right ? x - ax : ax - x;
        float h = bottom ? y - ay : ay - y;
        if (ratio > 0) {
            // With a ratio, the width bounds respect both axes and the height follows from the
            // width. Take ratio 1, a 1000x800 bitmap and the fixed corner at (180, 80). Dragging
            // the bottom-right corner to x 950 gives w 770, which is capped at min(820, 720) =
            // 720, so the box becomes (180, 80, 900, 800).
            w = clamp(w, Math.max(minW, minH * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        } else {
            w = clamp(w, minW, maxW);
            h = clamp(h, minH, maxH);
        }
        crop.set(right ? ax : ax - w, bottom ? ay : ay - h, right ? ax + w : ax, bottom ? ay + h : ay);
    }

    /**
     * When min exceeds max, max wins because it is applied last.
     */
    private static float clamp(float v, float min, float max) {
        return Math.min(max, Math.max(min, v));
    }
}
