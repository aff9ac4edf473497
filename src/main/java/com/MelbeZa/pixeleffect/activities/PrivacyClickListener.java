/*
 * Opens the privacy-policy address from the string resources in a browser when the settings
 * screen's button is tapped, and shows a short toast when the launch fails.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.MelbeZa.pixeleffect.R;

// Privacy policy: opens the policy page in the browser.
class PrivacyClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    PrivacyClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // ACTION_VIEW lets the system pick an app for the URL; with none able to open it,
            // startActivity throws and the catch below shows the toast.
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settingsActivity.getString(R.string.privacy_policy_url))));
        } catch (Exception e) {
            Toast.makeText(settingsActivity, "No browser installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
