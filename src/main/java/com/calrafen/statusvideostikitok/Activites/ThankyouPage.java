/*
 * Thank-you screen with a rating bar, reached from the splash screen. On creation it loads a
 * native banner and, if the firstTime preference is set, clears it and starts FirstActivity on top
 * of this screen. A rating above 3.5 opens this app's store listing and shows the thank-you text
 * after a second; a lower rating shows the text at once. The yes button plays a push animation and
 * closes the screen, while back does nothing.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calrafen.statusvideostikitok.NativeBannerAd;
import com.calrafen.statusvideostikitok.R;
import com.calrafen.statusvideostikitok.util.MyUtilClass;
import com.calrafen.statusvideostikitok.util.Sharedpreferences_ValueNames;

public class ThankyouPage extends AppCompatActivity {

    RatingBar ratingBar;
    TextView thnq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_page);

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

        new NativeBannerAd().nativeAdMobCalled(this,"ca-app-pub-0000000000000000/0000000000",
                    R.id.small_banner , R.layout.native_small_banner, false);

        if (MyUtilClass.getInstance().sharedPreferenceReturningBoolean(this, Sharedpreferences_ValueNames.firstTime)) {
            // The flag is cleared before starting FirstActivity, so coming back here does not open
            // it again until the splash sets it once more.
            MyUtilClass.getInstance().sharedPreferenceAcceptingBoolean(this, Sharedpreferences_ValueNames.firstTime, false);
            // This screen is not finished, so it stays underneath and returning from FirstActivity
            // lands here.
            startActivity(new Intent(getApplicationContext(), FirstActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        ratingBar = findViewById(R.id.ratingBar);
        thnq = findViewById(R.id.thnq);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The bar fires on programmatic changes too, and fromUser is not checked, so any
                // rating change triggers this logic.
                // A rating of 3.5 or below only shows the thank-you text. A rating above it also
                // opens the store page.
                if(rating<=3.5) {
                    thnq.setVisibility(View.VISIBLE);
                }
                else {
                    // The text appears one second later, while the store page opens on top.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            thnq.setVisibility(View.VISIBLE);
                        }
                    },1000);
                    try {
                        String appPackageName = getPackageName();
                        // The store link is built from this app's own package name, so it points
                        // at its own listing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        // With no app for the link, the system's chooser says so instead of a crash.
                        String appPackageName = getPackageName();
                        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), null));
                    }
                }
            }
        });

        TextView app_info = findViewById(R.id.exit_msg);
        app_info.setText("\u2665 For using " + getString(R.string.app_name) + " \u2665");

        View rate  = findViewById(R.id.yes);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the push animation on the tapped view, then closes this screen.
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush);
                v.startAnimation(shake);
                finish();
            }
        });
    }

    /**
     * Back is ignored, so only the yes button leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
