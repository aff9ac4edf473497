/*
 * Stand-in for Google Mobile Ads' banner AdView (the ads SDK is not served to this build).
 * An empty FrameLayout: no banner ever loads, so under wrap_content it takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
