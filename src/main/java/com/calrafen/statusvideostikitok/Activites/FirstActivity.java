/*
 * Acts as a start screen: it starts the Mobile Ads SDK, asks NativeBannerAd to fill the small
 * banner slot, slides the categories button in from the right and asks for storage access if
 * reading is not yet granted. Its two buttons open PreviewsActivity or HomeActivity and close this
 * screen, and back leads to ExitActivity. Results for request code Permission are read by position
 * in the array built in requestPermissionlab, so the two must change together; when either storage
 * grant is denied, a dialog offers the app's system settings page.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calrafen.statusvideostikitok.NativeBannerAd;
import com.calrafen.statusvideostikitok.R;

public class FirstActivity extends AppCompatActivity {

    TextView appname;
    ObjectAnimator anim;
    RelativeLayout next;
    /**
     * Request code matched in onRequestPermissionsResult; a request made with another code, such
     * as 10 in settingPermission, matches no case in the switch.
     */
    public static final int Permission = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        MobileAds.initialize(FirstActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        new NativeBannerAd().nativeAdMobCalled(FirstActivity.this, "ADMOB_NATIVE_SMALL_UNIT_ID", R.id.small_banner, R.layout.native_small_banner, false);

        next = findViewById(R.id.categories);
        // translationX goes from 200 to 0 over 2000 ms, so the button starts 200 pixels right of
        // its layout spot and eases back in; onResume replays this.
        anim = ObjectAnimator.ofFloat(next, "translationX", 200f, 0f);
        anim.setDuration(2000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

        settingPermission();

        findViewById(R.id.previews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                startActivity(new Intent(getApplicationContext(), PreviewsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        findViewById(R.id.categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }

    /**
     * Asks for read and write storage together, with code 10, only when read is not yet granted;
     * before Android M there are no runtime permissions, so nothing is asked.
     */
    public void settingPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FirstActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
    }

    /**
     * Asks for camera, write and read in that order, so in grantResults index 1 is write and index
     * 2 is read.
     */
    private void requestPermissionlab() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Permission);
    }

    /**
     * True only when both write and read storage are granted; camera is not checked.
     */
    public boolean checkPermissionlab() {
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Permission:
                if (grantResults.length > 0) {
                    boolean wrstoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean rdstoragePermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (!wrstoragePermission || !rdstoragePermission) {
                        // If permission is denied, show settings dialog
                        showSettingsDialog();
                    }
                }
        }
    }

    /**
     * Cancel only closes the dialog; the positive button closes it and then opens the settings
     * page.
     */
    private void showSettingsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs Storage permission to fetch pictures of You. \n\nYou can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // A package URI naming this app makes the system open its details page, where permissions
        // can be changed; request code 101 gets no handling in this class.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the slide each time the screen returns, for example back from the settings page.
        anim.start();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ExitActivity opens.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), ExitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
