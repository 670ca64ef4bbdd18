/*
 * Answers whether an active network is connected, through one lazily made shared instance that
 * holds an application context.
 */
package com.calrafen.statusvideostikitok.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before the app goes to the server.
 */
public class AppStatus {

    private static AppStatus appStatus = null;
    private Context context;

    private AppStatus() {

    }

    public static AppStatus getInstance(Context context) {

        if (appStatus == null) {
            appStatus = new AppStatus();
        }
        // Reset on every call to the application context, so the shared instance never keeps an
        // Activity alive.
        appStatus.context = context.getApplicationContext();
        return appStatus;
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
