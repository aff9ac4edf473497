/*
 * Opens a link for updates on tap: the value from getVersionUpdatePackageName, or this app's store
 * page when that value is empty, with a toast if nothing can open it.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Check updates: opens the link of the newer version when one is stored, else the app's store page.
 */
class CheckUpdatesClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    CheckUpdatesClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        String link = settingsActivity.prefs.getVersionUpdatePackageName();
        if (link.equals("")) {
            // The fallback link ends in the running app's own package name.
            link = "https://play.google.com/store/apps/details?id=" + settingsActivity.getPackageName();
        }
        try {
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            Toast.makeText(settingsActivity, "No store app installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
