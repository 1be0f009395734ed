/*
 * Stand-in for the Google Mobile Ads SDK's AdView, which no reachable registry serves: a plain
 * View that layouts can hold. It shows no ad and calls no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
