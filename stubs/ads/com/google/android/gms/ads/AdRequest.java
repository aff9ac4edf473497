/*
 * Stand-in for Google Mobile Ads' AdRequest (the ads SDK is not served to this build).
 * It carries nothing: no ad is ever requested from a network.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
