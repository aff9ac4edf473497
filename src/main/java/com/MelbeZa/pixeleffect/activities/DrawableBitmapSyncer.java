/*
 * Copies the bitmap inside imageView's drawable into DisplayImageActivity.currentBitmap when run;
 * it expects that drawable to be a BitmapDrawable, otherwise the cast throws.
 */
package com.MelbeZa.pixeleffect.activities;

import android.graphics.drawable.BitmapDrawable;

class DrawableBitmapSyncer implements Runnable {
    final DisplayImageActivity activity;
    DrawableBitmapSyncer(DisplayImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // assign the image view's bitmap to currentBitmap
        activity.currentBitmap = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }
}
