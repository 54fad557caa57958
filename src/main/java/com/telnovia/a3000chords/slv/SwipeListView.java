/*
 * Makes rows built as SwipeRowLayout open to their controls and sends taps to one
 * OnSwipeListItemClickListener. setAdapter gives a SwipeListAdapter a reference to this list, so
 * its bindView reaches bindRow, which wires the control ids passed to setListener. onTouchEvent
 * checks each release for a short leftward swipe and opens the row under the press. openswipe
 * closes every visible row before opening one.
 */
package com.telnovia.a3000chords.slv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows (SwipeRowLayout) open to their controls: a swipe to the left or
 * openswipe(position) opens a row. With setListener, a row tap calls OnClick, a long press
 * OnLongClick and a tap on a control OnControlClick.
 */
public class SwipeListView extends ListView {
    private OnSwipeListItemClickListener listener;
    /**
     * Empty until setListener is called. Rows bound before then get no control listeners until
     * they are bound again.
     */
    private int[] controlIds = new int[0];
    private final int touchSlop;
    private float downX, downY;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof SwipeListAdapter) ((SwipeListAdapter) adapter).listView = this;
        super.setAdapter(adapter);
    }

    public void setListener(OnSwipeListItemClickListener listener, int... controlIds) {
        this.listener = listener;
        this.controlIds = controlIds;
        setOnItemClickListener((parent, view, position, id) -> {
            closeAllSwipeListViewScroll();
            listener.OnClick(view, position);
        });
        setOnItemLongClickListener((parent, view, position, id) -> listener.OnLongClick(view, position));
    }

    /**
     * Runs on every bind, including for recycled rows. Clearing focusable keeps the ListView row
     * receiving item clicks, and the position is fixed in the listener at bind time. Closing the
     * row stops a recycled view from showing the previous item's open state.
     */
    void bindRow(final int position, View row) {
        for (final int id : controlIds) {
            View control = row.findViewById(id);
            if (control == null) continue;
            control.setFocusable(false);
            control.setOnClickListener(v -> {
                if (listener != null) listener.OnControlClick(id, v, position);
            });
        }
        if (row instanceof SwipeRowLayout) ((SwipeRowLayout) row).close();
    }

    public void openswipe(int position) {
        closeAllSwipeListViewScroll();
        // Children are counted from the first visible position: position 12 with 10 first visible
        // is child 2. An offscreen position yields null, which the instanceof check skips.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof SwipeRowLayout) ((SwipeRowLayout) row).open();
    }

    public void closeAllSwipeListViewScroll() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeRowLayout) ((SwipeRowLayout) getChildAt(i)).close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A release counts as a swipe only if it ends over four slops left of the press and
            // within two slops vertically. With an 8 px slop, that means at least 32 px left and
            // under 16 px up or down.
            if (dx < -4 * touchSlop && Math.abs(event.getY() - downY) < touchSlop * 2) {
                int position = pointToPosition((int) downX, (int) downY);
                if (position != INVALID_POSITION) {
                    openswipe(position);
                    // The list receives a cancel instead of the up, so the same gesture doesn't
                    // also fire an item click. Returning true consumes the event.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
