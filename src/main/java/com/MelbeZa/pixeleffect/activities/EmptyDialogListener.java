/*
 * Dialog button handler for MyAlbumList_Activity with an empty body, so pressing that button only
 * lets the dialog's default behaviour close it.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.DialogInterface;

// Dialog click listener that does nothing.
class EmptyDialogListener implements DialogInterface.OnClickListener {

    final MyAlbumList_Activity activity;

    EmptyDialogListener(MyAlbumList_Activity activity) {
        this.activity = activity;
    }

    // ============================================================
    // onClick
    // ============================================================
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // no-op
    }

}
