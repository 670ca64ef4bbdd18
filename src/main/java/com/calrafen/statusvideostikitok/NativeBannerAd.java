/*
 * Loads one native ad with the Google Mobile Ads SDK. The SDK's load callback inflates the
 * caller's layout, fills in the headline and call-to-action (and the media view when asked), and
 * puts the result in the caller's container in place of what it held. If no ad arrives, the
 * container stays as it was.
 */
package com.calrafen.statusvideostikitok;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Requests a native ad for a unit and, once one arrives, shows it in the given container with the
 * given layout; the big layout also shows the ad's media.
 */
public class NativeBannerAd {

    /**
     * Preconditions: containerId must name a ViewGroup in the activity's current content. layoutId
     * must inflate to a UnifiedNativeAdView holding ad_headline and ad_call_to_action, plus
     * ad_media when showMedia is true, or the cast or lookups fail when the ad loads.
     */
    public void nativeAdMobCalled(final Activity activity, String adUnitId, final int containerId, final int layoutId, final boolean showMedia) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        ViewGroup container = activity.findViewById(containerId);
                        // The container is passed only for layout params; false keeps the view
                        // detached until addView below.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(layoutId, container, false);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        headline.setText(unifiedNativeAd.getHeadline());
                        adView.setHeadlineView(headline);
                        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
                        callToAction.setText(unifiedNativeAd.getCallToAction());
                        adView.setCallToActionView(callToAction);
                        if (showMedia) {
                            MediaView mediaView = adView.findViewById(R.id.ad_media);
                            adView.setMediaView(mediaView);
                        }
                        // setNativeAd comes after the asset views are registered, so the SDK
                        // tracks clicks and impressions on those views.
                        adView.setNativeAd(unifiedNativeAd);
                        // Removing the old views first makes a second load replace the earlier ad
                        // instead of sitting beside it.
                        container.removeAllViews();
                        container.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
