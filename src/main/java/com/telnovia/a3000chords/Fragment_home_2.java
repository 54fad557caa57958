/*
 * Lists chord names from a string-array resource in a RecyclerView and narrows the list to one
 * starting letter, picked by touching or dragging along a column of seven letter labels, A to G.
 * onCreateView builds the label touch handling, the list, the adapter and the labels, then starts
 * in the "A" state. The touch listener and onCreateView share lastindex so that a row is filtered
 * only when the finger enters it. Tapping a list item opens Screen_ShowChord with that chord's
 * name, and a stored dark-mode setting swaps the screen background.
 */
package com.telnovia.a3000chords;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovia.a3000chords.theme2.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class Fragment_home_2 extends Fragment {

    common_functions cf=new common_functions();
    RecyclerView recyclerView;
    MyRecyclerViewAdapter adapter;
    LinearLayout main_chord_layout;
    private static OnFragmentInteractionListener mListener;

    TextView A, B, C, D, E, F, G;
    LinearLayout lllabels;
    int lastindex=100;


    public Fragment_home_2() {
        // Required empty public constructor
    }

    public static Fragment_home_2 newInstance() {
        Fragment_home_2 fragment = new Fragment_home_2();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_home_2, container, false);
        main_chord_layout = v.findViewById(R.id.main_chord_layout);
        lllabels=v.findViewById(R.id.labels);
        // The listener refers to A to G, adapter and recyclerView, which are assigned further down
        // in onCreateView; this works because touches can only arrive after the view is returned.
        lllabels.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float y=motionEvent.getY();
                // the label column is split into 7 equal rows, one per letter
                // Rows are the label height split in seven. A height of 700 gives rows of 100 px,
                // so y 250 maps to 2, "C". A touch below the last row yields 7 or more, which
                // matches no branch and leaves every letter unhighlighted.
                int currentindex=(int)(y/(lllabels.getHeight()/7f));
                // Filtering runs only when the finger crosses into a new row, so a drag inside one
                // row does not filter and scroll again on every move event; 100 is never a valid
                // row, so the first touch always acts.
                if(currentindex != lastindex){
                    // Clearing all seven labels first keeps at most one letter highlighted,
                    // including when the touch leaves the rows entirely.
                    A.setBackgroundColor(Color.TRANSPARENT);
                    B.setBackgroundColor(Color.TRANSPARENT);
                    C.setBackgroundColor(Color.TRANSPARENT);
                    D.setBackgroundColor(Color.TRANSPARENT);
                    E.setBackgroundColor(Color.TRANSPARENT);
                    F.setBackgroundColor(Color.TRANSPARENT);
                    G.setBackgroundColor(Color.TRANSPARENT);
                    // A drag slightly above the column gives a small negative y, and the int cast
                    // truncates toward zero: with 100 px rows, y -50 gives -0.5, then 0, so it
                    // still selects "A".
                    if (currentindex == 0) {
                        adapter.getFilter().filter("A");
                        // Each new filter jumps back to the top so the list starts at the first
                        // match for the new letter.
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
                    // Also recorded when no branch matched, so an off-column position is not
                    // handled again until the row changes.
                    lastindex = currentindex;
                }
                // Returning true consumes the down event, so this view keeps receiving the move
                // events that make dragging along the letters work.
                return true;
            }
        });

        // Runs after main_chord_layout is assigned above, which setbg needs; the dark gradient is
        // used only when the stored value is exactly "true".
        if(cf.read_setting(getActivity(), "darkmode").equals("true")){
            setbg(R.drawable.cc_theme_gradient_dm);
        }

        // data to populate the RecyclerView with
        ArrayList<String> chordNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.query_suggestions)));

        // set up the RecyclerView
        recyclerView = v.findViewById(R.id.rvAnimals);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the full name list; the letter filters below narrow what it shows.
        adapter = new MyRecyclerViewAdapter(getContext(), chordNames);

        adapter.setClickListener(new MyRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), Screen_ShowChord.class);
                // The chord name at the tapped position is what Screen_ShowChord receives, under
                // the key "display_chord".
                intent.putExtra("display_chord", adapter.getItem(position));
                Bundle bundle = ActivityOptions.makeCustomAnimation(getActivity(),R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(intent, bundle);
            }
        });
        recyclerView.setAdapter(adapter);

        A=v.findViewById(R.id.A);
        B=v.findViewById(R.id.B);
        C=v.findViewById(R.id.C);
        D=v.findViewById(R.id.D);
        E=v.findViewById(R.id.E);
        F=v.findViewById(R.id.F);
        G=v.findViewById(R.id.G);

        A.setTag("A");
        B.setTag("B");
        C.setTag("C");
        D.setTag("D");
        E.setTag("E");
        F.setTag("F");
        G.setTag("G");

        // Starts in the row-0 state so the list and highlight agree before any touch. A recreated
        // view starts there too, so the first touch filters again.
        A.setBackgroundResource(R.color.grey700);
        adapter.getFilter().filter("A");
        lastindex=100;

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the shared application context only once, so the first fragment to resume sets it
        // and later ones leave it alone.
        if(App_World.getGlobalAppContext()==null) {
            App_World.setGlobalAppContext(getActivity().getApplicationContext());
        }
    }

    /**
     * A resid of 0 gives a plain black background; any other value is used as a drawable or color
     * resource.
     */
    public void setbg(int resid){
        if(resid==0){
            //black bg
            main_chord_layout.setBackgroundColor(Color.BLACK);
        }else {
            main_chord_layout.setBackgroundResource(resid);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the listener makes attaching fail with a
        // RuntimeException; mListener is static, so every instance shares the last attached host.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs off the UI thread and creates the shared SoundManager at most once, from the global
     * application context that onResume stores.
     */
    private class LoadInstrument extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... intnames){
            if(App_World.getSoundManager()==null) {
                Log.d("alexboogie", "Loading SoundManager from Fragment_home_2");
                App_World.setSoundManager(new SoundManager(App_World.getGlobalAppContext()));
            }
            return null;
        }
    }
}
