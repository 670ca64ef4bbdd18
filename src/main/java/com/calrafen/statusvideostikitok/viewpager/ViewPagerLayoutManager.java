package com.calrafen.statusvideostikitok.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that moves one full page at a time and reports its pages to an
 * OnViewPagerListener. A leaving page is reported while it is still attached: moving forward it
 * is the first child, moving back the second.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private RecyclerView recyclerView;
    private boolean initComplete;
    /**
     * Starts at 0, so settling back on the first page reports nothing.
     */
    private int selectedPosition;
    /** The sign of the last scroll: positive when the user moves forward. */
    private int lastScroll;

    public ViewPagerLayoutManager(Context context, int orientation) {
        // Never reversed, so a positive scroll delta always means moving toward higher positions.
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // The snap helper makes every drag or fling settle on one whole page. It also decides
        // which page counts as selected.
        pagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Reported only once per manager, after the first layout that has children while a
        // listener is set. A listener set later never gets it.
        if (!initComplete && getChildCount() > 0 && onViewPagerListener != null) {
            initComplete = true;
            onViewPagerListener.onInitComplete();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A zero delta keeps the previous value, so the sign still tells which way the last real
        // scroll went.
        if (dy != 0) {
            lastScroll = dy;
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (dx != 0) {
            lastScroll = dx;
        }
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        // Only the page nearest the snap point counts. An empty list gives null, and nothing is
        // reported.
        View page = pagerSnapHelper.findSnapView(this);
        if (page == null) {
            return;
        }
        int position = getPosition(page);
        if (position != selectedPosition) {
            selectedPosition = position;
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Only pages scrolled off the screen count; a new layout also detaches its children.
        if (onViewPagerListener == null || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Moving forward, any attached child allows the report. Moving back, more than one child
        // must be attached; with one child, nothing is reported.
        boolean isNext = lastScroll > 0;
        if (getChildCount() > (isNext ? 0 : 1)) {
            onViewPagerListener.onPageRelease(isNext, getPosition(view));
        }
    }
}
