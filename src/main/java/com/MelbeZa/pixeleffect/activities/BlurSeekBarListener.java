/*
 * Redraws the photo view each time the blur bar moves: it shows photoBitmap unchanged at 0 and
 * otherwise the result of activity.blurBitmap with the bar's value.
 */
package com.MelbeZa.pixeleffect.activities;

import android.widget.SeekBar;

// The blur bar: shows the photo blurred by the bar's value (0 shows it sharp).
class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PixelEffectActivity activity;

    BlurSeekBarListener(PixelEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == 0) {
            activity.photoView.setImageBitmap(activity.photoBitmap);
        } else {
            // Always starts from the stored photoBitmap, so moving the bar down lowers the blur
            // instead of blurring an already blurred image; changes by the user and by code are
            // handled alike.
            activity.photoView.setImageBitmap(activity.blurBitmap(activity.photoBitmap, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
