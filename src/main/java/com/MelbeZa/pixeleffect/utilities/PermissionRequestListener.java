/*
 * Keeps an activity, one permission and a request code. On a click of whichever dialog button it
 * is attached to, it requests that single permission, and the answer reaches the activity's
 * onRequestPermissionsResult under the same code.
 */
package com.MelbeZa.pixeleffect.utilities;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

// OK of the permission rationale: asks for the permission again.
class PermissionRequestListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String permission;
    final int requestCode;

    PermissionRequestListener(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
