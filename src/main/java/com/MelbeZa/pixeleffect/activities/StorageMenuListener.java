package com.MelbeZa.pixeleffect.activities;

import android.view.View;
import android.widget.PopupMenu;

import com.MelbeZa.pixeleffect.R;

// Storage button: a popup to switch between internal storage and the SD card.
class StorageMenuListener implements View.OnClickListener {
    final Storage_Path_Change activity;

    StorageMenuListener(Storage_Path_Change activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenuInflater().inflate(R.menu.menu_storage, popup.getMenu());
        popup.setOnMenuItemClickListener(new StoragePathMenuListener(this));
        popup.show();
    }
}
