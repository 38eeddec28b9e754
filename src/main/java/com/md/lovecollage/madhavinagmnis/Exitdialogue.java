/*
 * Exit confirmation screen with a banner ad and a preloaded interstitial. Confirming shows the
 * interstitial if it has loaded and goes to Thankyou when it closes, or goes to Thankyou directly
 * otherwise; home returns to AboutApp. Back presses are ignored.
 */
package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Exitdialogue extends Activity {
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitdialogue);
        // The interstitial starts loading right away, so it has the time the user spends on this
        // screen to become ready.
        fullpage3();

        MobileAds.initialize(this, getResources().getString(R.string.appid));
        MobileAds.setAppVolume(0.5f);
        Bundle extras = new Bundle();
        // The same "G" content-rating extra as the interstitial request, applied to the banner.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest;
        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        AdView adView;
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the ad has not finished loading, the user goes on to Thankyou without waiting
                // for it.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), Thankyou.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        });

        findViewById(R.id.home).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AboutApp.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

    }

    private void fullpage3() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpage3));
        mInterstitialAd.loadAd(adRequest);

        // Closing the ad is the only way the interstitial path reaches Thankyou.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), Thankyou.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    /**
     * Empty and without super, so back does not leave this screen.
     */
    @Override
    public void onBackPressed() {


    }
}
