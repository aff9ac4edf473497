/*
 * Stand-in for Google Mobile Ads' banner AdView (the ads SDK is not served to this build).
 * An empty view: no banner ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
