package com.MelbeZa.pixeleffect.activities;

import android.view.View;

// New-folder button: turns while the create-folder dialog is open.
class RotateRefreshListener implements View.OnClickListener {
    final Storage_Path_Change activity;

    RotateRefreshListener(Storage_Path_Change activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.newFolderButton.setRotation(45);
        activity.showCreateFolderDialog();
    }
}
