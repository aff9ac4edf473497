/*
 * Opens the system image picker once the gallery ad closes, after asking the activity to load the
 * next ad.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;

class GalleryAdListener extends com.google.android.gms.ads.AdListener {
    final MainActivity activity;
    GalleryAdListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        // Calls loadGalleryAd before opening the image picker.
        activity.loadGalleryAd();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 60);
    }
}
