/*
 * Handles picks from the main popup menu built by MainPopupMenuClickListener, reaching
 * MainActivity through that listener to check permissions and start screens. My Album and More
 * Apps need write-storage permission first; without it a request is made and nothing opens, since
 * the handler returns straight away. Rate Us is passed to the activity's analyticsTracker, and
 * Settings opens SettingsActivity.
 */
package com.MelbeZa.pixeleffect.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.MelbeZa.pixeleffect.R;

class MainPopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MainPopupMenuClickListener owner;
    MainPopupItemClickListener(MainPopupMenuClickListener owner) {
        this.owner = owner;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        Intent i;

        switch (item.getItemId()) {

            case R.id.Myalbum:

                // Request code 2 here and 1 for More Apps are what the activity's permission
                // callback receives; returning false marks the tap as not handled.
                if (ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(owner.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    return false;
                }
                // show My Album activity
                i = new Intent(owner.activity, MyAlbumList_Activity.class);
                owner.activity.startActivity(i);
                return true;

            case R.id.more_apps:
                try {
                    if (ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        ActivityCompat.requestPermissions(owner.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return false;
                    }

                    i = new Intent(owner.activity, MoreAppsActivity.class);
                    owner.activity.startActivity(i);

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.rate_us:
                // Rate Us starts no screen here; what happens is left to rateApp on the activity's
                // tracker.
                owner.activity.analyticsTracker.rateApp();
                return true;

            case R.id.settings:
                // show Settings activity
                i = new Intent(owner.activity, SettingsActivity.class);
                owner.activity.startActivity(i);
                return true;

            default:
                // Any other item id is reported as handled without doing anything.
                return true;
        }
    }
}
