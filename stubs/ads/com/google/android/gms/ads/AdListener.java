/*
 * Stand-in for Google Mobile Ads' AdListener (the ads SDK is not served to this build).
 * No ad ever loads, so no callback is ever made; the app's screens take their no-ad paths.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
