package com.MelbeZa.pixeleffect.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Change button of both path dialogs: closes the dialog and opens the folder picker.
 */
class ChangePathConfirmListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;
    final Dialog dialog;

    ChangePathConfirmListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.settingsActivity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        settingsActivity.startActivity(new Intent(settingsActivity, Storage_Path_Change.class));
    }
}
