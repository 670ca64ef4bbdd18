/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * here serves. An ad network is not rebuilt: no ad is ever filled or shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
