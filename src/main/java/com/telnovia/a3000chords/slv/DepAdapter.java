/*
 * Backs a swipeable list of plain strings, where each row shows one string and can show a modify
 * button. getView inflates a row only when none is passed in for reuse and caches its views in a
 * ViewHolder kept as the row's tag. It then fills the name and returns whatever the base class's
 * bindView gives for that row. The list is stored as passed, not copied.
 */
package com.telnovia.a3000chords.slv;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnovia.a3000chords.R;

import java.util.ArrayList;

public class DepAdapter extends SwipeListAdapter {

    Context context;

    int layoutResourceId;
    private ArrayList<String> listData;
    Boolean modify_visibility;


    /**
     * The context must be an Activity, since getView casts it to get an inflater, and
     * modify_visibility must be non-null because getView unboxes it.
     */
    public DepAdapter(Context context, int layoutResourceId, ArrayList<String> listData, Boolean modify_visibility) {


        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listData = listData;
        this.modify_visibility=modify_visibility;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        View row = convertView;

        if (row == null) {
            LayoutInflater inflater= ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder.name = row.findViewById(R.id.name);
            holder.modify = row.findViewById(R.id.modify);
            holder.delete = row.findViewById(R.id.delete);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        String listitem=listData.get(position);
        holder.name.setText(listitem);
        // Visibility is only ever set to VISIBLE here; when the flag is false the button keeps
        // whatever visibility the layout or the reused row already had.
        if(modify_visibility)
            holder.modify.setVisibility(View.VISIBLE);
        return super.bindView(position,row);

    }



}
