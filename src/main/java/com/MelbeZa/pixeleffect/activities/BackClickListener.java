/*
 * Closes MyAlbumList_Activity when its attached view is clicked, returning to the previous screen
 * on the back stack.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.View;

// Handles back navigation from the album list screen.
class BackClickListener implements View.OnClickListener {

    final MyAlbumList_Activity activity;

    BackClickListener(MyAlbumList_Activity activity) {
        this.activity = activity;
    }

    // ============================================================
    // onClick
    // ============================================================
    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
