package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;

/**
 * On a(), cleans up the display screen, opens MainActivity, then finishes the display screen, in
 * that order.
 */
class AdCloseToHomeListener extends com.google.android.gms.ads.a_2 {
    final DisplayImageActivity activity;
    AdCloseToHomeListener(DisplayImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a() {
        activity.cleanUp();
        activity. startActivity(new Intent(activity, MainActivity.class));
        activity. finish();
    }
}
