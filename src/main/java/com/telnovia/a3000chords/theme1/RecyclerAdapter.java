package com.telnovia.a3000chords.theme1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovia.a3000chords.R;

/**
 * Shows one text row per array entry; every row uses the same view type.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private String[] data;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Boolean darkmode=false;
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_CELL = 1;
    // data is passed into the constructor
    public RecyclerAdapter(Context context, String[] data, Boolean dark) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.darkmode=dark;
    }

    // one row of the RecyclerView, dark or light layout depending on the mode
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // darkmode is read only when a holder is created, so changing it later affects only newly
        // inflated rows, not ones already recycled.
        if (darkmode){view = mInflater.inflate(R.layout.cc_card_layout_dm, parent, false);}
        else {view = mInflater.inflate(R.layout.cc_card_layout, parent, false);}

        return new ViewHolder(view);
    }


    // data is bound to the views
    @Override
    public void onBindViewHolder(RecyclerAdapter.ViewHolder holder, int position) {
            holder.txtTitle.setText(data[position]);
    }


    @Override
    public int getItemCount() {
        // data must be non-null; the constructor does not check it.
        return data.length;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;

        ViewHolder(View itemView) {
            super(itemView);

            // Both card layouts must contain a TextView with id titlex, or binding fails.
            txtTitle = itemView.findViewById(R.id.titlex);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks before setClickListener are dropped. The position may be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // convenience method for getting data at click position
    public String getItem(int id) {
        // id must be within 0..data.length-1, or this throws ArrayIndexOutOfBoundsException.
        return data[id];
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Always TYPE_CELL, so TYPE_HEADER is never produced and one holder pool serves all rows.
        return TYPE_CELL;
    }
}
