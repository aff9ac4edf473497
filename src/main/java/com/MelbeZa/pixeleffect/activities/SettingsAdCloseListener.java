package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;

class SettingsAdCloseListener extends com.google.android.gms.ads.AdListener  {
    final MainActivity activity;
    SettingsAdCloseListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        // Calls loadSettingsAd before opening SettingsActivity.
        activity.loadSettingsAd();
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
