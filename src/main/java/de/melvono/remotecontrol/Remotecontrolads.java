package de.melvono.remotecontrol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Ads screen, started for result at a normal launch. It shows one banner and answers
 * RESULT_FIRST_USER, on which Remotecontrol stops what its ads intent names. Back closes it.
 */
public class Remotecontrolads extends AppCompatActivity {
    public AdView adView;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remotecontrolads);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        setResult(RESULT_FIRST_USER);
    }
}
