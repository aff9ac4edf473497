/*
 * Opens the store page of the app at a fixed list position when its card is tapped, building the
 * link from that app's package and showing a toast when no app can handle it.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

// Tapping an app's card opens its store page.
class MoreAppClickListener implements View.OnClickListener {
    final MoreAppsAdapter owner;
    /**
     * Captured at bind time, while the app is looked up in owner.apps only on click, so the list
     * must still hold an entry at this index then.
     */
    final int position;

    MoreAppClickListener(MoreAppsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + owner.apps.get(position).getAppPackage()));
        try {
            owner.context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(owner.context, "No store app installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
