/*
 * Closes any open panels of PixelEffectActivity whenever its view is touched.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.MotionEvent;
import android.view.View;

// Hides open panels on touch.
class PixelTouchListener implements View.OnTouchListener {

    final PixelEffectActivity activity;

    PixelTouchListener(PixelEffectActivity activity) {
        this.activity = activity;
    }

    // ============================================================
    // onTouch
    // ============================================================
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideOpenPanels();
        // Returning false leaves the event unconsumed, so other touch handling still runs.
        return false;
    }

}
