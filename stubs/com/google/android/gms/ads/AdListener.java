/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (not served by any registry here), with only
 * the members this app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
