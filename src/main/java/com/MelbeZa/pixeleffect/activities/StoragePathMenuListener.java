/*
 * Popup-menu handler that switches the activity held by the wrapped StorageMenuListener between
 * internal storage and SD card, calling the matching loader and recording the chosen storage type.
 * Only the internal choice also sets the selected path.
 */
package com.MelbeZa.pixeleffect.activities;

import android.os.Environment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.MelbeZa.pixeleffect.R;

class StoragePathMenuListener implements PopupMenu.OnMenuItemClickListener {
    final StorageMenuListener holder;

    StoragePathMenuListener(StorageMenuListener holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_internal:
                // The loader runs before storageType and selectedPath change, so it still sees the
                // previous values.
                holder.activity.loadExternalStorage();
                holder.activity.storageType = "internal";
                holder.activity.selectedPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                break;
            case R.id.menu_sdcard:
                holder.activity.loadStorageList();
                holder.activity.storageType = "sdcard";
                break;
        }
        // Returns true for every item, unknown ids included, so each click counts as handled.
        return true;
    }
}
