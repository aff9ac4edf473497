package com.MelbeZa.pixeleffect.activities;

import android.view.View;

// The album's delete button: starts the delete mode, in which taps select images.
class DeleteModeClickListener implements View.OnClickListener {

    final MyAlbumList_Activity activity;

    DeleteModeClickListener(MyAlbumList_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.actionMode == null) {
            activity.actionMode = activity.startActionMode(new ActionModeCallback(activity));
        }
    }
}
