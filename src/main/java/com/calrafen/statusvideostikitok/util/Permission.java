/*
 * Checks and requests both external-storage permissions together; the request carries
 * MyUtilClass.permissions_value as its code, which comes back to the activity's
 * onRequestPermissionsResult.
 */
package com.calrafen.statusvideostikitok.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permissions that the video screens need to read and save files.
 */
public class Permission {

    public boolean checkPermission(Activity activity) {
        // True only when read and write are both granted; with either one missing, the caller
        // should ask again.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MyUtilClass.permissions_value);
    }
}
