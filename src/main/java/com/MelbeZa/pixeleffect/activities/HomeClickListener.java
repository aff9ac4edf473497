package com.MelbeZa.pixeleffect.activities;

import android.view.View;

// Home button of the display screen: after the ad, if one is loaded, back to the home screen.
class HomeClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    HomeClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.homeListener.onAdClosed();
        }
    }
}
