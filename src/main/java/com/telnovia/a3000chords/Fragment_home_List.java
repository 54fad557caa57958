/*
 * Shows chord names from the query_suggestions string array in a RecyclerView, filtered by root
 * letter A to G. A vertical strip of seven letter labels works as a touch scrubber: the vertical
 * touch position picks a band, filters by that letter, scrolls to the top and highlights the
 * label, and lastindex skips repeat work within one band. Tapping a chord opens Screen_ShowChord
 * with its name. Dark mode swaps the background, and the host activity must implement
 * OnFragmentInteractionListener.
 */
package com.telnovia.a3000chords;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.telnovia.a3000chords.theme2.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class Fragment_home_List extends Fragment {

    TextView A, B, C, D, E, F, G;
    RecyclerView recyclerView;
    LinearLayout lllabels;
    LinearLayout main_chord_layout;
    common_functions cf = new common_functions();

    MyRecyclerViewAdapter adapter;

    /**
     * Static, so the listener is shared by every instance and cleared by whichever instance
     * detaches.
     */
    private static OnFragmentInteractionListener mListener;


    /**
     * Band of the previous touch event. It starts at 100, outside 0 to 6, so the first touch
     * always reapplies its band's filter even though "A" is already filtered.
     */
    int lastindex = 100;

    public Fragment_home_List() {
    }

    public static Fragment_home_List newInstance() {
        Fragment_home_List fragment = new Fragment_home_List();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_list, container, false);

        main_chord_layout = rootView.findViewById(R.id.main_chord_layout);

        lllabels= rootView.findViewById(R.id.labels);

        // The handler uses the letter views and the adapter assigned further down. It only runs
        // after onCreateView has returned, so they are set by then.
        lllabels.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();

                // The height is split into seven equal bands: on a 700 px strip, y 250 gives 250 /
                // 100 = 2, letter "C". The cast truncates toward zero, so a drag just above the
                // strip still gives 0, while an index of 7 or more clears every highlight without
                // changing the filter.
                int currentindex= (int) (y/(lllabels.getHeight()/7f));

                if (currentindex!= lastindex) {
                    // clear all the backgrounds
                    A.setBackgroundColor(Color.TRANSPARENT);
                    B.setBackgroundColor(Color.TRANSPARENT);
                    C.setBackgroundColor(Color.TRANSPARENT);
                    D.setBackgroundColor(Color.TRANSPARENT);
                    E.setBackgroundColor(Color.TRANSPARENT);
                    F.setBackgroundColor(Color.TRANSPARENT);
                    G.setBackgroundColor(Color.TRANSPARENT);

                    if (currentindex == 0) {
                        adapter.getFilter().filter("A");
                        recyclerView.smoothScrollToPosition(0);
                        A.setBackgroundResource(R.color.grey700);
                    } else if (currentindex == 1) {
                        adapter.getFilter().filter("B");
                        recyclerView.smoothScrollToPosition(0);
                        B.setBackgroundResource(R.color.grey700);
                    } else if (currentindex == 2) {
                        adapter.getFilter().filter("C");
                        recyclerView.smoothScrollToPosition(0);
                        C.setBackgroundResource(R.color.grey700);
                    } else if (currentindex == 3) {
                        adapter.getFilter().filter("D");
                        recyclerView.smoothScrollToPosition(0);
                        D.setBackgroundResource(R.color.grey700);
                    } else if (currentindex == 4) {
                        adapter.getFilter().filter("E");
                        recyclerView.smoothScrollToPosition(0);
                        E.setBackgroundResource(R.color.grey700);
                    } else if (currentindex == 5) {
                        adapter.getFilter().filter("F");
                        recyclerView.smoothScrollToPosition(0);
                        F.setBackgroundResource(R.color.grey700);
                    } else if (currentindex == 6) {
                        adapter.getFilter().filter("G");
                        recyclerView.smoothScrollToPosition(0);
                        G.setBackgroundResource(R.color.grey700);
                    }

                    lastindex = currentindex;
                }

                // Returning true consumes every event, so the strip keeps receiving move events
                // through the whole drag.
                return true;
            }
        });


        // code for dark mode
        if (cf.read_setting(getActivity(), "darkmode").equals("true")) {
            // Only a setting of exactly "true" uses the dark gradient; otherwise the layout's own
            // background stays.
            setbg(R.drawable.cc_theme_gradient_dm);
        }

        ArrayList<String> chordNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.query_suggestions)));

        // set up the RecyclerView
        recyclerView = rootView.findViewById(R.id.rvAnimals);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyRecyclerViewAdapter(getContext(), chordNames);
        adapter.setClickListener(new MyRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), Screen_ShowChord.class);
                intent.putExtra("display_chord", adapter.getItem(position));

                // The two animations, passed as a bundle, replace the default transition into the
                // chord screen.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_to_left, R.anim.right_to_left2);
                Bundle bundle = options.toBundle();
                startActivity(intent, bundle);

            }
        });
        recyclerView.setAdapter(adapter);

        // Alphabets
        A = rootView.findViewById(R.id.A);
        B = rootView.findViewById(R.id.B);
        C = rootView.findViewById(R.id.C);
        D = rootView.findViewById(R.id.D);
        E = rootView.findViewById(R.id.E);
        F = rootView.findViewById(R.id.F);
        G = rootView.findViewById(R.id.G);

        A.setTag("A");
        B.setTag("B");
        C.setTag("C");
        D.setTag("D");
        E.setTag("E");
        F.setTag("F");
        G.setTag("G");

        // by default
        A.setBackgroundResource(R.color.grey700);
        // The initial state matches band 0: "A" is highlighted and filtered.
        adapter.getFilter().filter("A");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the "flash_message" in-app messaging trigger each time the view is created.
        FirebaseInAppMessaging.getInstance().triggerEvent("flash_message");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the app-wide context only if nothing has set it yet, and uses the application
        // context rather than the activity.
        if (App_World.getGlobalAppContext() == null) {
            App_World.setGlobalAppContext(getActivity().getApplicationContext());
        }
    }

    public void setbg(int background) {
        // 0 means plain black; any other value is treated as a drawable resource id.
        if (background == 0) {
            main_chord_layout.setBackgroundColor(Color.BLACK);
        } else {
            main_chord_layout.setBackgroundResource(background);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
