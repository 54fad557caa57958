/*
 * Shows chord names in a RecyclerView, each passed through common_functions.music_text, and
 * filters them by prefix. allNames keeps the list given to the constructor, while names is what
 * the rows, getItemCount and getItem use. getFilter builds a fresh list of matches, and
 * publishResults swaps it into names, so positions always refer to the filtered list. Row taps go
 * to the ItemClickListener set with setClickListener.
 */
package com.telnovia.a3000chords.theme2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovia.a3000chords.R;
import com.telnovia.a3000chords.common_functions;

import java.util.ArrayList;
import java.util.List;

/**
 * The list home's rows: chord names, filtered to those starting with the given letter.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> implements Filterable {
    private final List<String> allNames;
    private List<String> names;
    private final LayoutInflater inflater;
    private ItemClickListener clickListener;

    public MyRecyclerViewAdapter(Context context, List<String> data) {
        inflater = LayoutInflater.from(context);
        // Both fields point at the caller's list until the first filter result. The list isn't
        // copied, so the caller's own changes to it appear here too.
        allNames = data;
        names = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(common_functions.music_text(names.get(position)));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public String getItem(int position) {
        return names.get(position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                // Filter runs this off the main thread. It only reads allNames and fills a new
                // list, leaving names untouched until publishResults. Matching is case-sensitive:
                // prefix "C" keeps "C#m7" and "Cm" but not "cm". An empty prefix keeps every name.
                List<String> kept = new ArrayList<>();
                for (String name : allNames) {
                    if (name.startsWith(prefix.toString())) kept.add(name);
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence prefix, FilterResults results) {
                // Runs on the main thread, so the swap and the full redraw happen together with
                // the rows' reads.
                names = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while a data change is pending, and it is
            // passed on as it is.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
