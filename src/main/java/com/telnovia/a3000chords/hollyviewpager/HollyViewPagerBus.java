/*
 * Forwards vertical scroll positions from a page's ObservableScrollView, RecyclerView or
 * NestedScrollView to setHeaderOffset on the HollyViewPager registered for the same Context. A
 * pager is stored by register, and each register*View method attaches a listener that looks the
 * pager up again on every scroll event. A view registered before its pager therefore starts
 * reaching it once register runs. Scrolls for a context with no pager are dropped.
 */
package com.telnovia.a3000chords.hollyviewpager;

import android.content.Context;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ties a page's scrolling to the header of the HollyViewPager of the same context (activity).
 */
public class HollyViewPagerBus {
    /**
     * Weak keys let a Context be collected without any unregister call. Each context holds one
     * pager, so a second register for the same context replaces the first.
     */
    private static final Map<Context, HollyViewPager> pagers = new WeakHashMap<>();

    static void register(Context context, HollyViewPager pager) {
        pagers.put(context, pager);
    }

    private static void scrolled(Context context, int scrollY) {
        HollyViewPager pager = pagers.get(context);
        if (pager != null) pager.setHeaderOffset(scrollY);
    }

    public static void registerScrollView(final Context context, ObservableScrollView scrollView) {
        scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                scrolled(context, scrollY);
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });
    }

    public static void registerRecyclerView(final Context context, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // onScrolled reports a delta dy rather than a position, so the absolute offset is
                // asked from the view. That offset is exact for rows of different heights only if
                // the layout manager computes it that way, as LinearLayoutManagerAccurateOffset
                // does.
                scrolled(context, view.computeVerticalScrollOffset());
            }
        });
    }

    public static void registerNested(final Context context, NestedScrollView scrollView) {
        // The cast picks NestedScrollView's own five-argument listener over View's listener of the
        // same shape, which would otherwise make the lambda ambiguous. Only scrollY is used.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrolled(context, scrollY));
    }
}
