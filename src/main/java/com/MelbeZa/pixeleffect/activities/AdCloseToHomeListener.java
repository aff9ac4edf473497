package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;

/**
 * On onAdClosed(), cleans up the display screen, opens MainActivity, then finishes the display screen, in
 * that order.
 */
class AdCloseToHomeListener extends com.google.android.gms.ads.AdListener {
    final DisplayImageActivity activity;
    AdCloseToHomeListener(DisplayImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        activity.cleanUp();
        activity. startActivity(new Intent(activity, MainActivity.class));
        activity. finish();
    }
}
