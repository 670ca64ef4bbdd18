/*
 * Shows a splash screen with an animated progress view for three seconds, then moves on to
 * ThankyouPage. A full-screen interstitial is loaded at once; if it has loaded by the end of the
 * delay it is shown, and closing it opens ThankyouPage. Otherwise the timer opens ThankyouPage
 * directly. Before either path, the firstTime preference is set to true, which ThankyouPage reads
 * and clears.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calrafen.statusvideostikitok.AppwallUtils;
import com.calrafen.statusvideostikitok.R;
import com.calrafen.statusvideostikitok.util.MyUtilClass;
import com.calrafen.statusvideostikitok.util.Sharedpreferences_ValueNames;

import net.bohush.geometricprogressview.GeometricProgressView;

public class SplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            interstitialAd_1 = new InterstitialAd(this);
        // The interstitial's unit id comes from the adMobFull1 string resource.
        interstitialAd_1.setAdUnitId(getResources().getString(R.string.adMobFull1));
            interstitialAd_1.loadAd(new AdRequest.Builder().build());
            interstitialAd_1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(getApplicationContext(), ThankyouPage.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            });
        GeometricProgressView geometricProgressView = findViewById(R.id.progressView);
        geometricProgressView.animate();

        AppwallUtils.ExitAppWall(this);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each run of the timer sets firstTime to true, so ThankyouPage opens
                // FirstActivity once after every splash.
                MyUtilClass.getInstance().sharedPreferenceAcceptingBoolean(SplashActivity.this, Sharedpreferences_ValueNames.firstTime, true);
                // An ad that has not finished loading within the three seconds is skipped.
                if (interstitialAd_1.isLoaded() && interstitialAd_1 != null) {
                    interstitialAd_1.show();
                } else {
                    startActivity(new Intent(getApplicationContext() , ThankyouPage.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        }, 3000);
    }
    /**
     * The empty override keeps back from leaving the splash while the timer and ad are pending.
     */
    @Override
    public void onBackPressed() {
    }
}
