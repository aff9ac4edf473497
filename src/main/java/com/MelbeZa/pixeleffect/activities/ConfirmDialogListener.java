/*
 * Click handler for a SettingsActivity dialog that resets the stored save path to the default app
 * directory, shows the stored value in the path label, then closes the dialog.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.Dialog;
import android.view.View;

import com.MelbeZa.pixeleffect.utilities.CONSTANT;

class ConfirmDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final SettingsActivity settingsActivity;

    ConfirmDialogListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.settingsActivity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Reset to the default save path and refresh the shown value
        settingsActivity.prefs.setStoragePath(CONSTANT.appDir);
        settingsActivity.storagePathView.setText(settingsActivity.prefs.getStoragePath());
        // Dismiss comes last, so the dialog stays open if either earlier call throws.
        dialog.dismiss();
    }
}
