package com.MelbeZa.pixeleffect.activities;

import android.app.Dialog;
import android.view.View;

// Cancel button of the change-path warning: closes it and changes nothing.
class ChangePathCancelListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;
    final Dialog dialog;

    ChangePathCancelListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.settingsActivity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
