package com.md.lovecollage.madhavinagmnis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Closing screen that also opens AboutApp when a first-visit flag is set. It then loads a banner
 * ad limited to G-rated content, and the done button finishes it.
 */
public class Thankyou extends Activity {
    AdClass adClass=new AdClass();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        // When the stored onetime value is 1, it is rewritten as 2 before AboutApp starts. As a
        // result this check no longer matches on later visits unless the value is set back to 1.
        if(adClass.sharedPreferenceReturning(this,"onetime")==1){
            adClass.sharedPreferenceAccepting(this,"onetime",2);
            Intent newscreen = new Intent(getApplicationContext(), AboutApp.class);
            startActivity(newscreen);
        }
        // The ads SDK is initialized with the app id from resources before the banner request is
        // built. The extras bundle caps max_ad_content_rating at G.
        MobileAds.initialize(this,getResources().getString(R.string.appid));
        MobileAds.setAppVolume(0.5f);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back is disabled on this screen; the done button closes it.
    }
}
