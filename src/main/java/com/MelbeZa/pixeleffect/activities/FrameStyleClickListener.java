/*
 * Loads the tapped frame from AppUtils.borderResIds into the frame image over the photo, using the
 * list position as the index.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.View;
import android.widget.AdapterView;

import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.bumptech.glide.Glide;

// Tapping a frame shows it over the photo; entry 0 clears it.
class FrameStyleClickListener implements AdapterView.OnItemClickListener {
    final PixelEffectActivity activity;

    FrameStyleClickListener(PixelEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // A null model gives Glide nothing to load, so the frame view stops showing the
            // earlier frame.
            Glide.with(activity).load((byte[]) null).into(activity.frameImage);
        } else {
            // The list rows and borderResIds must line up by index.
            Glide.with(activity).load(AppUtils.borderResIds.get(position)).into(activity.frameImage);
        }
    }
}
