package com.MelbeZa.pixeleffect.activities;

import android.graphics.drawable.BitmapDrawable;

class ReloadImageRunnable implements Runnable {
    final DeleteFileClickListener deleteListener;
    ReloadImageRunnable(DeleteFileClickListener deleteClickListener) {
        deleteListener = deleteClickListener;
    }
    @Override
    public void run() {
        // Runs from a post after setImageURI, so it reads the new image. The view must hold a
        // BitmapDrawable.
        deleteListener.activity. currentBitmap = ((BitmapDrawable) deleteListener.activity. imageView.getDrawable()).getBitmap();

    }
}
