/*
 * Cancel button of the create-folder dialog in Storage_Path_Change: turns the activity's
 * new-folder button back to zero rotation and dismisses the dialog without creating anything.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final Storage_Path_Change pathActivity;
    final Dialog dialog;
    CancelDialogClickListener(Storage_Path_Change activity, Dialog dialog) {
        pathActivity = activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {

        pathActivity.newFolderButton.setRotation(0);
        dialog.dismiss();
    }
}
