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
        settingsActivity.preferences.setSavePath(CONSTANT.DEFAULT_SAVE_PATH);
        settingsActivity.savePathText.setText(settingsActivity.preferences.getSavePath());
        dialog.dismiss();
    }
}
