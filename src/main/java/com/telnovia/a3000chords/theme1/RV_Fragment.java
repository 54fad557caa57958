/*
 * Builds one letter's list of chord names as a RecyclerView page, doing all its setup in
 * onCreateView. That method reads the letter from the arguments and collects names from DB1 or
 * DB2. It then lays out the list vertically, sets a light or dark RecyclerAdapter and registers
 * the list with HollyViewPagerBus. Tapping a row opens Screen_ShowChord with the chord name.
 * card_clicked does the same from a view holding a titlex text. The host activity must implement
 * OnFragmentInteractionListener.
 */
package com.telnovia.a3000chords.theme1;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.telnovia.a3000chords.R;
import com.telnovia.a3000chords.Screen_ShowChord;
import com.telnovia.a3000chords.common_functions;
import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;
import com.telnovia.a3000chords.hollyviewpager.HollyViewPagerBus;
import com.telnovia.a3000chords.hollyviewpager.LinearLayoutManagerAccurateOffset;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class RV_Fragment extends Fragment{

    private OnFragmentInteractionListener mListener;

    LinearLayout card_holder;
    ObservableScrollView scrollView;
    TextView title;
    TextView rateus;
    DisplayMetrics displayMetrics=null;
    float screenHeightPx=1.1f;

    private Context mContext;
    RecyclerView rv_list;
    RecyclerAdapter ra_adapter;



    public RV_Fragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory so the "title" argument read in onCreateView exists; without arguments,
     * getArguments() returns null and onCreateView fails.
     */
    public static RV_Fragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        RV_Fragment fragment = new RV_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rv_fragment_scroll_3, container, false);

        String letter =getArguments().getString("title");

        displayMetrics =  getResources().getDisplayMetrics();
        // The display height in pixels is later used as the list's minimum height.
        screenHeightPx = displayMetrics.heightPixels;

        // getActivity() is non-null here because onCreateView runs after attach; the application
        // context outlives the activity.
        mContext =  getActivity().getApplicationContext();


        //get array of chords by searching database on specified key
        ArrayList<String> chordNames = new ArrayList<>();

        // Letters "A" to "E" read DB1 and "F" and "G" read DB2, taking only the map keys in
        // iteration order. Any other letter yields an empty list, and a null letter makes the
        // switch throw.
        switch (letter) {
            case "A":
                Set<Map.Entry<String, String[]>> setA = DB1.chord_A.entrySet();
                for (Map.Entry<String, String[]> me : setA) {
                    chordNames.add(me.getKey());
                }
                break;
            case "B":
                Set<Map.Entry<String, String[]>> setB = DB1.chord_B.entrySet();
                for (Map.Entry<String, String[]> me : setB) {
                    chordNames.add(me.getKey());
                }
                break;
            case "C":
                Set<Map.Entry<String, String[]>> setC = DB1.chord_C.entrySet();
                for (Map.Entry<String, String[]> me : setC) {
                    chordNames.add(me.getKey());
                }
                break;
            case "D":
                Set<Map.Entry<String, String[]>> setD = DB1.chord_D.entrySet();
                for (Map.Entry<String, String[]> me : setD) {
                    chordNames.add(me.getKey());
                }
                break;

            case "E":
                Set<Map.Entry<String, String[]>> setE = DB1.chord_E.entrySet();
                for (Map.Entry<String, String[]> me : setE) {
                    chordNames.add(me.getKey());
                }
                break;
            case "F":
                Set<Map.Entry<String, String[]>> setF = DB2.chord_F.entrySet();
                for (Map.Entry<String, String[]> me : setF) {
                    chordNames.add(me.getKey());
                }
                break;
            case "G":
                Set<Map.Entry<String, String[]>> setG = DB2.chord_G.entrySet();
                for (Map.Entry<String, String[]> me : setG) {
                    chordNames.add(me.getKey());
                }
                break;

        }

        // An exactly sized array is filled and returned by toArray, e.g. 7 names fill a 7-slot
        // array.
        String[] chord_array =new String[chordNames.size()];
        chord_array = chordNames.toArray(chord_array);


        rv_list = view.findViewById(R.id.rv_card_holder);
        rv_list.setMinimumHeight((int)screenHeightPx);
        // Vertical orientation, not reversed, so the first chord name sits at the top.
        rv_list.setLayoutManager(new LinearLayoutManagerAccurateOffset(getActivity(),LinearLayoutManager.VERTICAL, false));


        Boolean dark;
        common_functions cf =new common_functions();
        // Only the exact string "true" selects dark style; every other stored value selects light.
        if(cf.read_setting(getActivity(),"darkmode").equals("true"))
            dark =  true;

        else dark =  false;

        if(dark)
            ra_adapter = new RecyclerAdapter(getContext(), chord_array,true);
        else
            ra_adapter = new RecyclerAdapter(getContext(), chord_array,false);

        // Passes the tapped row's item as the "display_chord" extra and starts the chord screen
        // with custom slide animations.
        ra_adapter.setClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), Screen_ShowChord.class);
                intent.putExtra("display_chord", ra_adapter.getItem(position));
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_to_left, R.anim.right_to_left2);
                Bundle bundle = options.toBundle();
                startActivity(intent, bundle);



            }
        });
        rv_list.setAdapter(ra_adapter);


        // Registered after the adapter is set, so the bus gets a list that already holds its rows.
        HollyViewPagerBus.registerRecyclerView(getActivity(), rv_list);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only calls super, since the view is fully built in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the interface throws, so the host must
        // provide it.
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

    View.OnClickListener card_clicked = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The clicked view must contain a titlex view; if not, findViewById returns null and
            // getText throws.
            TextView titleView=view.findViewById(R.id.titlex);

            Intent intent = new Intent(getActivity(), Screen_ShowChord.class);
            intent.putExtra("display_chord", titleView.getText().toString());
            ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_to_left, R.anim.right_to_left2);
            Bundle bundle = options.toBundle();
            startActivity(intent, bundle);

        }
    };



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
