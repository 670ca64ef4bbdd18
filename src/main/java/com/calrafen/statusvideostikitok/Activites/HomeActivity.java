/*
 * Acts as the category menu: each of four category buttons stores a numeric category id in shared
 * preferences, then, if storage permission is held, shows a preloaded interstitial or, when it is
 * not loaded, goes straight to MainActivity. Both interstitials are created and loaded in
 * onCreate, and their close listeners also open MainActivity, so both paths end on the same screen
 * with the id already saved. Cards drop in with bounce animations that onResume replays, a popup
 * menu offers share, privacy policy and libraries screens, and back leads to ExitActivity.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calrafen.statusvideostikitok.NativeBannerAd;
import com.calrafen.statusvideostikitok.R;
import com.calrafen.statusvideostikitok.util.MyUtilClass;
import com.calrafen.statusvideostikitok.util.Permission;
import com.calrafen.statusvideostikitok.util.Sharedpreferences_ValueNames;

public class HomeActivity extends AppCompatActivity {

    TextView appname;
    Button downloadedVideos, funnyVideos, danceVideos, statusVideos, randomVideos;
    ImageView menu;
    CardView funnyVideosC, danceVideosC, statusVideosC, randomVideosC, downloaded;

    /**
     * Helper whose checkPermission and requestPermission gate the four category buttons.
     */
    Permission permission = new Permission();
    /**
     * Last category chosen: 3 funny, 2 dance, 1 status, 6 random; it is written to preferences
     * before moving on.
     */
    int category_id;
    ObjectAnimator funnyAnim, danceAnim, statusAnim, randomAnim;
    /**
     * interstitialAd_2 serves funny and status, interstitialAd_3 serves dance and random.
     */
    private InterstitialAd interstitialAd_2, interstitialAd_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        MobileAds.initialize(HomeActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Fills the big banner slot with a native ad through NativeBannerAd.
        new NativeBannerAd().nativeAdMobCalled(HomeActivity.this, "ADMOB_NATIVE_BIG_UNIT_ID", R.id.big_banner, R.layout.native_big_banner, true);

        MobileAds.initialize(HomeActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Each ad is loaded here, before any click, so it may be ready by the time a category is
        // tapped; if it is not, the click skips the ad. Closing the ad opens MainActivity and
        // finishes this screen.
        interstitialAd_2 = new InterstitialAd(HomeActivity.this);
        interstitialAd_2.setAdUnitId(getResources().getString(R.string.adMobFull2));
        interstitialAd_2.loadAd(new AdRequest.Builder().build());
        interstitialAd_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        // Same setup with the adMobFull1 unit, for dance and random.
        interstitialAd_3 = new InterstitialAd(HomeActivity.this);
        interstitialAd_3.setAdUnitId(getResources().getString(R.string.adMobFull1));
        interstitialAd_3.loadAd(new AdRequest.Builder().build());
        interstitialAd_3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        appname = findViewById(R.id.appname);
        // Selecting the title lets a TextView set to marquee in its layout scroll the text.
        appname.setSelected(true);

        funnyVideosC = findViewById(R.id.funnyVideosC);
        danceVideosC = findViewById(R.id.danceVideosC);
        statusVideosC = findViewById(R.id.statusVideosC);
        randomVideosC = findViewById(R.id.randomVideosC);
        downloaded = findViewById(R.id.downloaded);
        funnyVideos = findViewById(R.id.funnyVideos);
        danceVideos = findViewById(R.id.danceVideos);
        statusVideos = findViewById(R.id.statusVideos);
        randomVideos = findViewById(R.id.randomVideos);
        downloadedVideos = findViewById(R.id.downloadedVideos);

        menu = findViewById(R.id.menuu);

        // Each card starts higher and falls for longer than the one before it: offsets of -150,
        // -200, -250 and -300 pixels over 1400, 1700, 2000 and 2300 ms, so they land one after
        // another with a bounce.
        funnyAnim = ObjectAnimator.ofFloat(funnyVideosC, "translationY", -150f, 0f);
        funnyAnim.setDuration(1400);
        funnyAnim.setInterpolator(new BounceInterpolator());
        funnyAnim.start();

        danceAnim = ObjectAnimator.ofFloat(danceVideosC, "translationY", -200f, 0f);
        danceAnim.setDuration(1700);
        danceAnim.setInterpolator(new BounceInterpolator());
        danceAnim.start();

        statusAnim = ObjectAnimator.ofFloat(statusVideosC, "translationY", -250f, 0f);
        statusAnim.setDuration(2000);
        statusAnim.setInterpolator(new BounceInterpolator());
        statusAnim.start();

        randomAnim = ObjectAnimator.ofFloat(randomVideosC, "translationY", -300f, 0f);
        randomAnim.setDuration(2300);
        randomAnim.setInterpolator(new BounceInterpolator());
        randomAnim.start();

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local menu shadows the field, so HomeActivity.this.menu is needed to anchor
                // the popup to the icon.
                PopupMenu menu = new PopupMenu(getApplicationContext(), HomeActivity.this.menu);
                menu.inflate(R.menu.thrd_party);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Share stays on this screen; the privacy and libraries items open their
                        // screen and finish this one. Returning false does not mark the click as
                        // handled.
                        switch (item.getItemId()) {

                            case R.id.menu1:

                                MyUtilClass.getInstance().share(HomeActivity.this);

                                break;

                            case R.id.menu2:
                                startActivity(new Intent(getApplicationContext(), PrivacyPolicy.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                                break;

                            case R.id.menu3:
                                startActivity(new Intent(getApplicationContext(), LibrariesUsed.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                                break;
                        }
                        return false;
                    }
                });
                menu.show();
            }
        });

        funnyVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.viewpush));

                // Unlike the other three buttons, funny checks permission before saving its id, so
                // while permission is missing the stored category keeps its old value.
                if (permission.checkPermission(HomeActivity.this)) {
                    category_id = 3;
                    MyUtilClass.getInstance().sharedPreferenceAcceptingInteger(HomeActivity.this, Sharedpreferences_ValueNames.videoCategory, category_id);
                    if (permission.checkPermission(HomeActivity.this)) {
                        // When the ad is loaded it is shown and navigation waits for onAdClosed;
                        // otherwise MainActivity opens at once.
                        if (interstitialAd_2.isLoaded() && interstitialAd_2 != null)
                            interstitialAd_2.show();
                        else {
                            // The clear-top and single-top flags reuse a MainActivity already in
                            // the task instead of stacking a new one, and finish removes this
                            // screen.
                            startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            finish();
                        }
                    } else {
                        permission.requestPermission(HomeActivity.this);
                    }
                } else {
                    permission.requestPermission(HomeActivity.this);
                }
            }
        });

        danceVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.viewpush));
                // The id is saved even when permission turns out to be missing and only a request
                // follows.
                category_id = 2;
                MyUtilClass.getInstance().sharedPreferenceAcceptingInteger(HomeActivity.this, Sharedpreferences_ValueNames.videoCategory, category_id);
                if (permission.checkPermission(HomeActivity.this)) {
                    if (interstitialAd_3.isLoaded() && interstitialAd_3 != null)
                        interstitialAd_3.show();
                    else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                } else {
                    // Nothing in this class reacts to the answer, so after granting, the user taps
                    // the button again to go on.
                    permission.requestPermission(HomeActivity.this);
                }
            }
        });

        statusVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.viewpush));
                // Status uses id 1 and shares interstitialAd_2 with funny.
                category_id = 1;
                MyUtilClass.getInstance().sharedPreferenceAcceptingInteger(HomeActivity.this, Sharedpreferences_ValueNames.videoCategory, category_id);
                if (permission.checkPermission(HomeActivity.this)) {
                    if (interstitialAd_2.isLoaded() && interstitialAd_2 != null)
                        interstitialAd_2.show();
                    else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                } else {
                    permission.requestPermission(HomeActivity.this);
                }
            }
        });

        randomVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.viewpush));
                // Random uses id 6 with interstitialAd_3.
                category_id = 6;
                MyUtilClass.getInstance().sharedPreferenceAcceptingInteger(HomeActivity.this, Sharedpreferences_ValueNames.videoCategory, category_id);
                if (permission.checkPermission(HomeActivity.this)) {
                    if (interstitialAd_3.isLoaded() && interstitialAd_3 != null)
                        interstitialAd_3.show();
                    else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                } else {
                    permission.requestPermission(HomeActivity.this);
                }
            }
        });

        downloadedVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.viewpush));
                // Downloaded videos need neither a permission check nor an ad.
                startActivity(new Intent(getApplicationContext(), Select_Video.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.viewpush));
                // The on-screen back button reuses onBackPressed, so it also ends on ExitActivity.
                HomeActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays all four drops each time the screen comes back to the front.
        funnyAnim.start();
        danceAnim.start();
        statusAnim.start();
        randomAnim.start();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen, then ExitActivity opens, so leaving from here
        // passes through its two choices.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), ExitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
