/*
 * Drives the contextual action bar over the album list in MyAlbumList_Activity. Creating the mode
 * inflates the delete menu and sets the shared CONSTANT.trialExpired flag. Choosing delete hands
 * off to the activity's confirmDelete. Destroying the mode clears the adapter's selection, resets
 * the flag and drops the activity's actionMode reference, so the flag is true exactly while a mode
 * is alive.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

// Handles context mode delete actions in the album list.
class ActionModeCallback implements ActionMode.Callback {

    /**
     * Supplies the albumAdapter, actionMode field and confirmDelete used by the callbacks.
     */
    final MyAlbumList_Activity activity;

    ActionModeCallback(MyAlbumList_Activity activity) {
        this.activity = activity;
    }

    // ============================================================
    // onCreateActionMode
    // ============================================================
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        CONSTANT.trialExpired = true;

        mode.getMenuInflater().inflate(R.menu.delete_menu, menu);
        // Returning true lets the action mode start; false would cancel it.
        return true;
    }

    // ============================================================
    // onPrepareActionMode
    // ============================================================
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed, so nothing is refreshed.
        return false;
    }

    // ============================================================
    // onActionItemClicked
    // ============================================================
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.dm_delete) {
            activity.confirmDelete();
        }

        // Returns false even for delete, so the mode stays open until it is finished elsewhere,
        // such as after the deletion completes.
        return false;
    }

    // ============================================================
    // onDestroyActionMode
    // ============================================================
    @Override
    public void onDestroyActionMode(ActionMode mode) {

        activity.albumAdapter.clearSelection();

        CONSTANT.trialExpired = false;

        // A null actionMode signals to the activity that no mode is active.
        activity.actionMode = null;
    }
}
