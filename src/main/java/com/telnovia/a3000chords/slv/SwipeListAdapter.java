package com.telnovia.a3000chords.slv;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base adapter of a SwipeListView: bindView readies a row for swiping and routes taps on its
 * controls to the list's listener.
 */
public abstract class SwipeListAdapter extends BaseAdapter {
    SwipeListView listView;

    public SwipeListAdapter() {
    }

    public View bindView(final int position, View row) {
        if (listView != null) listView.bindRow(position, row);
        return row;
    }
}
