/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
 * here serves. An ad network is not rebuilt: no ad is ever filled or shown.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
