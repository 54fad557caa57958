/*
 * Stacks a header of title bars above a ViewPager in a vertical layout, with the header given a
 * fixed height in pixels. setAdapter hands the adapter to the pager and rebuilds one title per
 * page, sizing each from the configurator, so the configurator must be set first to take effect.
 * Selecting a page highlights its title and restores the header to full height. setHeaderOffset
 * shrinks the header for a scroll amount, and the constructor registers the view with
 * HollyViewPagerBus under its context.
 */
package com.telnovia.a3000chords.hollyviewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnovia.a3000chords.R;

/**
 * A pager under a header of its page titles. Each title's bar is as tall as the configurator says,
 * the current page's title is highlighted, a tap on a title opens its page, and the header folds
 * away as the current page scrolls down (see HollyViewPagerBus).
 */
public class HollyViewPager extends LinearLayout {
    private final LinearLayout header;
    private final ViewPager viewPager;
    private final int headerHeight;
    private HollyViewPagerConfigurator configurator;

    public HollyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 96 dp to pixels: a density of 2.0 gives 192 px.
        headerHeight = Math.round(96 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        // Bottom gravity lines up shorter title bars along the header's lower edge.
        header.setGravity(Gravity.BOTTOM);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        viewPager = new ViewPager(context);
        // ViewPager needs an id for saving its state and for fragment-based adapters.
        viewPager.setId(R.id.viewPager);
        // Zero height with weight 1 lets the pager fill whatever height the header leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
                // A newly selected page is treated as unscrolled, so the header is reopened.
                setHeaderOffset(0);
            }
        });
        HollyViewPagerBus.register(context, this);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setConfigurator(HollyViewPagerConfigurator configurator) {
        this.configurator = configurator;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Clearing first means a repeated setAdapter replaces the titles instead of adding to
        // them.
        header.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(18);
            // With no configurator a bar takes the full header height; a percent of 0.5 with a 192
            // px header gives 96 px.
            float percent = configurator == null ? 1f : configurator.getHeightPercentForPage(i);
            // Zero width with weight 1 splits the header width equally among titles.
            header.addView(title, new LayoutParams(0, Math.round(headerHeight * percent), 1f));
            title.setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        highlight(viewPager.getCurrentItem());
    }

    private void highlight(int position) {
        for (int i = 0; i < header.getChildCount(); i++) {
            // The current title gets black at alpha 160, the others alpha 60.
            header.getChildAt(i).setBackgroundColor(i == position ? Color.argb(160, 0, 0, 0) : Color.argb(60, 0, 0, 0));
        }
    }

    /** Folds the header by scrollY pixels of the current page, down to nothing. */
    void setHeaderOffset(int scrollY) {
        // Negative scroll counts as zero: with 192 px, scrollY 50 leaves 142 px and scrollY 300
        // leaves 0.
        int height = Math.max(0, headerHeight - Math.max(0, scrollY));
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // Skips setLayoutParams, and the layout pass it triggers, when the height is unchanged.
        if (params.height != height) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }
}
