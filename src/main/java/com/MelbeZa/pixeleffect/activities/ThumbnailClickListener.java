/*
 * Handles taps on one thumbnail of the image strip: the index given at construction is passed to
 * the display activity's showImage.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.View;

// A tap on the strip shows that image.
class ThumbnailClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;
    final int position;

    ThumbnailClickListener(DisplayImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.showImage(position);
    }
}
