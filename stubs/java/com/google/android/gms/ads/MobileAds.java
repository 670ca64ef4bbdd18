/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * here serves. An ad network is not rebuilt: no ad is ever filled or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** There is no ad network to start, so the listener is never called. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
