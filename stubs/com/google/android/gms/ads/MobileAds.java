/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds, which no reachable registry serves. It
 * initialises nothing and calls no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
