/*
 * Builds a package URI from the activity's own package name and starts the system application
 * details screen for a result. When the user comes back, the activity's onActivityResult receives
 * request code 10.
 */
package com.MelbeZa.pixeleffect.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

// Action of the permission snackbar: opens the app's settings page for result 10.
class OpenAppSettingsListener implements View.OnClickListener {

    final Activity activity;

    OpenAppSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 10);
    }
}
