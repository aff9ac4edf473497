package com.MelbeZa.pixeleffect.activities;

import android.view.View;

// Delete button of the display screen: asks first.
class DeleteImageClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    DeleteImageClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDelete();
    }
}
