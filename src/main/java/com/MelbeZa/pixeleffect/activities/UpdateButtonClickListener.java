/*
 * Handles the update button of the new-version dialog: it closes the dialog, then opens the link
 * stored in the app preferences with ACTION_VIEW, and shows a toast when no app can open it.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

// Update button of the new-version dialog: opens the stored link of the new version.
class UpdateButtonClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    UpdateButtonClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the launch so the dialog closes whether or not the link opens.
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appPreferences.getVersionUpdatePackageName())));
        } catch (Exception e) {
            Toast.makeText(activity, "No store app installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
