/*
 * When the ad closes, runs the activity's loadAlbumAd() and then starts MyAlbumList_Activity;
 * MainActivity is not finished, so it stays in the back stack.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;

class AlbumAdCloseListener extends com.google.android.gms.ads.AdListener {
    final MainActivity activity;
    AlbumAdCloseListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        activity.loadAlbumAd();
        Intent intent = new Intent(activity, MyAlbumList_Activity.class);
        activity.startActivity(intent);
    }
}
