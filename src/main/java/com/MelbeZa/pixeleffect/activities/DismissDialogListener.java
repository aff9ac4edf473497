/*
 * Closes the version-update dialog and, if its checkbox is ticked, stores the "never ask about
 * version update" preference.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.View;
import android.widget.CheckBox;

// Dismisses the dialog and stores the checkbox choice when it is checked.
class DismissDialogListener implements View.OnClickListener {

    final CheckBox checkBox;
    final android.support.v7.app.AlertDialog dialog;
    final MainActivity activity;

    DismissDialogListener(MainActivity activity, CheckBox checkBox, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    // ============================================================
    // onClick
    // ============================================================
    @Override
    public void onClick(View view) {
        // An unchecked box leaves the stored preference as it was rather than setting it false.
        if (checkBox.isChecked()) {
            activity.appPreferences.setNeverAskVersionUpdate(true);
        }
        dialog.dismiss();
    }

}
