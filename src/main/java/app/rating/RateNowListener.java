/*
 * Dialog button handler that forwards any click, whatever the button index, to the owner's
 * rateNow.
 */
package app.rating;

import android.content.DialogInterface;

class RateNowListener implements DialogInterface.OnClickListener {

    final AnalyticsTracker owner;

    RateNowListener(final AnalyticsTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.rateNow();
    }
}
