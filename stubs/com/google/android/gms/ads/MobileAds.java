/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (not served by any registry here): there is
 * no ad network to initialise.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
