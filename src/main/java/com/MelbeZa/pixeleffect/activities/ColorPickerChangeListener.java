/*
 * Keeps the colour dialog's hex field and preview circle in step with the picker by rewriting both
 * on each colour change.
 */
package com.MelbeZa.pixeleffect.activities;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.helper_classe.color_picker.ColorPickerView;

// Shows the picked colour as hex text and in the preview circle of the colour dialog.
class ColorPickerChangeListener implements ColorPickerView.OnColorChangedListener {
    final PixelEffectActivity activity;

    ColorPickerChangeListener(PixelEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        // Masking drops the alpha byte, and %06X pads to six upper-case digits: 0xFF336699 gives
        // #336699 and 0xFF0000FF gives #0000FF.
        activity.colorStringEdit.setText(String.format("#%06X", 0xFFFFFF & color));
        Drawable drawable = ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.vi_preview_circle);
        // MULTIPLY scales the drawable's pixels by the colour, so white parts of the circle show
        // the picked colour and darker parts stay darker.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        activity.previewCircle.setImageDrawable(drawable);
    }
}
