package com.calrafen.statusvideostikitok.viewpager;

/**
 * What ViewPagerLayoutManager tells the screen about its pages.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** A page is leaving the screen; isNext is true when the user moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** Scrolling settled on a new page; isBottom is true for the last one. */
    void onPageSelected(int position, boolean isBottom);
}
