/*
 * Reacts to the interstitial ad closing: it loads the next ad, snapshots the image container to a
 * bitmap and saves it. It then registers the file in MediaStore and opens DisplayImageActivity on
 * the saved path.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.MelbeZa.pixeleffect.utilities.AppUtils;

// Saves the edited image and opens the display screen.
class SaveAndShowAdListener extends com.google.android.gms.ads.AdListener {

    final PixelEffectActivity activity;

    SaveAndShowAdListener(PixelEffectActivity activity) {
        this.activity = activity;
    }

    // ============================================================
    // ad listener callback
    // ============================================================
    @Override
    public void onAdClosed() {
        // Starts loading the next interstitial so one is ready for a later save.
        activity.loadInterstitialAd();

        activity.imageContainer.setDrawingCacheEnabled(true);
        // Copying the drawing cache before disabling it keeps the bitmap valid once the cache is
        // released.
        Bitmap bitmap = Bitmap.createBitmap(activity.imageContainer.getDrawingCache());
        activity.imageContainer.setDrawingCacheEnabled(false);

        String filePath = AppUtils.saveImage(activity, bitmap);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Registers the saved file as a JPEG so media browsers can list it.
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent i = new Intent(activity, DisplayImageActivity.class);
        i.putExtra("DisplayImagePath", filePath);
        // Tells the display screen which path to load and that it shows a bitmap.
        i.putExtra("display", "bitmap");
        activity.startActivity(i);
    }

}
