/*
 * Dialog button handler for DisplayImageActivity whose onClick does nothing, for a button that
 * needs no action of its own.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final DisplayImageActivity activity;
    EmptyDialogClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
