/*
 * Dialog button handler that forwards any click, ignoring which button, to the owner's
 * remindLater.
 */
package app.rating;

import android.content.DialogInterface;

class RemindLaterListener implements DialogInterface.OnClickListener {

    final AnalyticsTracker owner;

    RemindLaterListener(final AnalyticsTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.remindLater();
    }
}
