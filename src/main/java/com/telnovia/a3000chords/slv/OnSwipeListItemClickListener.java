/*
 * Callbacks for tap, long press and control clicks on swipe-list rows by position.
 */
package com.telnovia.a3000chords.slv;

import android.view.View;

public interface OnSwipeListItemClickListener {

    public boolean OnLongClick(View view, int position);
    public void OnClick(View view, int position);
    public void OnControlClick(int id, View view, int position);
}
