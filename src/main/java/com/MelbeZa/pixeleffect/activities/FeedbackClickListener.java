/*
 * Opens a mail to the address in the Send_to string with a subject naming the app, or shows a
 * toast when no mail app is installed.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.MelbeZa.pixeleffect.R;

// Feedback: a mail to the maker's address.
class FeedbackClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    FeedbackClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto Uri is matched only by mail apps, so other sharing apps are
        // not offered.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + settingsActivity.getString(R.string.Send_to)));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on " + settingsActivity.getString(R.string.app_name) + " v17");
        try {
            settingsActivity.startActivity(intent);
        } catch (Exception e) {
            // Reached when startActivity throws because no app handles the mail intent.
            Toast.makeText(settingsActivity, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
