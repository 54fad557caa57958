/*
 * Caches one row's name text and its modify and delete buttons.
 */
package com.telnovia.a3000chords.slv;

import android.widget.ImageButton;
import android.widget.TextView;

class ViewHolder {
    public TextView name;
    public ImageButton modify;
    public ImageButton delete;
}
