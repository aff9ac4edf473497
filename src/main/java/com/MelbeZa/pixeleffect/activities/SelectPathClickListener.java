/*
 * Saves the folder the browser of Storage_Path_Change currently points at as the storage path
 * through the owner's prefs. If currentPath is a file, its parent is used, so "/a/b/c.jpg" stores
 * "/a/b". It then shows the stored path in a toast and calls the owner's onBackPressed.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class SelectPathClickListener implements View.OnClickListener {
    final Storage_Path_Change owner;

    SelectPathClickListener(Storage_Path_Change owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Toast toast;
        if (new File(owner.currentPath).isFile()) {
            int length = owner.currentPath.lastIndexOf("/");
            owner.prefs.setStoragePath(owner.currentPath.substring(0, length));
            toast = Toast.makeText(owner, "" + owner.currentPath.substring(0, length), Toast.LENGTH_SHORT);
        }
        else {
            owner.prefs.setStoragePath(owner.currentPath);
            toast = Toast.makeText(owner, "" + owner.currentPath, Toast.LENGTH_SHORT);
        }
        toast.show();
        owner.onBackPressed();
    }
}
