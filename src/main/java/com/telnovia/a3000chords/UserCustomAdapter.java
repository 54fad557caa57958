package com.telnovia.a3000chords;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the favourite lists by name, each with a heart marker whose look depends on its heart
 * state.
 */
public class UserCustomAdapter extends ArrayAdapter<User> {


    int layoutResourceId;
    Context context;
    User user;
    ArrayList<User> data = null;

    public UserCustomAdapter(Context context, int layoutResourceId, ArrayList<User> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        UserHolder holder = null;

        // New rows are inflated once and cache their views in a UserHolder tag. Recycled rows
        // reuse that tag.
        if (row == null) {
            // The context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new UserHolder();
            holder.textName = row.findViewById(R.id.textView1);
            holder.btnheart = row.findViewById(R.id.btnheart);
            row.setTag(holder);
        } else {
            holder = (UserHolder) row.getTag();
        }

        user = data.get(position);
        holder.textName.setText(user.getName());
        // The switch below overrides this visibility for its three values. For any other value
        // this visibility stands, and a recycled row keeps its earlier background.
        holder.btnheart.setVisibility(user.getvisibility());

        // the heart state selects the heart icon
        switch(user.getheartstate())
        {
            // Switching on a null String throws NullPointerException, so getheartstate must not
            // return null. "gone" uses INVISIBLE, so the heart keeps its space in the row.
            case "gone":
                holder.btnheart.setVisibility(View.INVISIBLE);
                break;
            case "visible":
                holder.btnheart.setVisibility(View.VISIBLE);
                holder.btnheart.setBackgroundResource(R.drawable.icon_v_heart_gfull);
                break;
            case "invisible":
                holder.btnheart.setVisibility(View.VISIBLE);
                holder.btnheart.setBackgroundResource(R.drawable.icon_v_heart_g);
                break;
        }
        return row;
    }

    /**
     * The adapter works on the caller's list, so call this after changing that list to redraw the
     * rows.
     */
    public void refreshdata() {
        notifyDataSetChanged();
    }


    static class UserHolder {
        TextView textName;
        TextView btnheart;
    }
}
