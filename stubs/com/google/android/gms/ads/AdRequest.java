/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (not served by any registry here), with only
 * the members this app calls. No ad network is reached.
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
