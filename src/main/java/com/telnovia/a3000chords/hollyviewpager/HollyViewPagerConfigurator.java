package com.telnovia.a3000chords.hollyviewpager;

/**
 * Gives each page title in the header its height, as a fraction (0..1) of the header.
 */
public interface HollyViewPagerConfigurator {
    float getHeightPercentForPage(int position);
}
