/*
 * Dialog button handler that reads the rating held on its AnalyticsTracker owner: exactly 1 or 2
 * opens a pre-filled feedback email, and any other value goes to the owner's openStore.
 */
package app.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.MelbeZa.pixeleffect.R;

class FeedbackListener implements DialogInterface.OnClickListener {

    final AnalyticsTracker owner;
    final Context context;

    FeedbackListener(final AnalyticsTracker owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The float rating is compared to whole values, so 1.5 or 3 both fall through to
        // openStore.
        if ((owner.rating == 2) || (owner.rating == 1)) {
            Toast.makeText(context, "send mail", Toast.LENGTH_SHORT).show();

            String deviceLine = "Device: "+Build.BRAND;
            String modelLine = "Model: " + Build.MODEL;
            String sdkLine = "SDK: " + Build.VERSION.SDK;
            String versionLine = "App Version: " + owner.appVersion;
            // A mailto: URI to the Send_to resource; subject and body carry app name, version,
            // rating, brand, model and SDK.
            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+context.getResources().getString(R.string.Send_to)));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ratting to " + owner.appName + " v" + owner.appVersion);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello Admin, \n \n [write your feedback here]\n \n" + deviceLine +", " + modelLine + "\n" + versionLine + "\nUser Rating: " + owner.rating + "\n" + sdkLine);
            try {
                context.startActivity(emailIntent);
                // The rated flag is written only after startActivity returns, so if no app handles
                // the intent the exception skips it.
                owner.preferences.edit().putBoolean("KEY_WAS_RATED", true).apply();
            } catch (Exception e) {
                Toast.makeText(context, "No email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            owner.openStore();
        }
    }
}
