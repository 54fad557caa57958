package com.telnovia.a3000chords.hollyviewpager;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose vertical scroll offset is exact even for rows of different heights:
 * it remembers each laid-out row's height and sums the rows above the first visible one.
 */
public class LinearLayoutManagerAccurateOffset extends LinearLayoutManager {
    private final SparseIntArray heights = new SparseIntArray();

    public LinearLayoutManagerAccurateOffset(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) return 0;
        View first = getChildAt(0);
        int position = getPosition(first);
        int offset = -getDecoratedTop(first);
        for (int i = 0; i < position; i++) offset += heights.get(i, first.getHeight());
        return offset;
    }
}
