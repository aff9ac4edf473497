/*
 * Handles a tap on the storage path setting by checking write permission first, then choosing
 * between the activity's two path dialogs based on the stored path.
 */
package com.MelbeZa.pixeleffect.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.MelbeZa.pixeleffect.utilities.CONSTANT;

/**
 * Change path row. Without storage permission it asks for it (code 20); with it, the stored path
 * decides which dialog opens.
 */
class ChangePathClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    ChangePathClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        if (ContextCompat.checkSelfPermission(settingsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks with request code 20 and opens no dialog on this tap; once permission is
            // granted, a new tap reaches the dialog branches.
            ActivityCompat.requestPermissions(settingsActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);
        } else if (settingsActivity.prefs.getStoragePath().equals(CONSTANT.appDir)) {
            settingsActivity.showChangePathWarningDialog();
        } else {
            settingsActivity.showDefaultPathDialog();
        }
    }
}
