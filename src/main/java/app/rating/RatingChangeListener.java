/*
 * Copies each rating change from the scale rate bar into the owner's rating field, which the
 * feedback click handler reads later.
 */
package app.rating;

import com.MelbeZa.pixeleffect.ScaleRateBar.ScaleRateBarView;

class RatingChangeListener implements ScaleRateBarView.OnRateChangeListener {

    final AnalyticsTracker owner;

    RatingChangeListener(final AnalyticsTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(ScaleRateBarView ratingBar, float rating) {
        owner.rating = rating;
    }
}
