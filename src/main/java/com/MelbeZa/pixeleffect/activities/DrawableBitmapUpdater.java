/*
 * Sets DisplayImageActivity.currentBitmap to the bitmap of imageView's current BitmapDrawable, so
 * code reading currentBitmap afterwards sees the image on screen.
 */
package com.MelbeZa.pixeleffect.activities;

import android.graphics.drawable.BitmapDrawable;

class DrawableBitmapUpdater implements Runnable {
    final DisplayImageActivity activity;
    DrawableBitmapUpdater(DisplayImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // get updated currentBitmap
        activity.currentBitmap = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();

    }
}
