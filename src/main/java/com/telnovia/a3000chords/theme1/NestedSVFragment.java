/*
 * Shows one letter's chord names as a tappable list under a title, plus a rate-us link.
 * newInstance stores the letter in the arguments. onCreateView inflates the layout, keeps its
 * views and wires the rate-us dialog. onViewCreated then reads the letter, collects the chord
 * names from DB1 or DB2, builds a RecyclerAdapter in light or dark style, and registers the scroll
 * view with HollyViewPagerBus. Tapping a row opens Screen_ShowChord with that chord's name. The
 * host activity must implement OnFragmentInteractionListener or attaching fails.
 */
package com.telnovia.a3000chords.theme1;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovia.a3000chords.App_World;
import com.telnovia.a3000chords.R;
import com.telnovia.a3000chords.Screen_ShowChord;
import com.telnovia.a3000chords.common_functions;
import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;
import com.telnovia.a3000chords.hollyviewpager.HollyViewPagerBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class NestedSVFragment extends Fragment {

    NestedScrollView scrollView;
    TextView title;
    DisplayMetrics displayMetrics=null;
    float screenHeightPx=1.1f;
    RecyclerView rv_list;
    RecyclerAdapter ra_adapter;
    common_functions cf=new common_functions();
    TextView rateus;


    private OnFragmentInteractionListener mListener;

    public NestedSVFragment() {
        // Required empty public constructor
    }

    /**
     * Create the fragment through this factory so the "title" argument that onViewCreated reads is
     * present; arguments are kept when the system recreates the fragment.
     */
    public static NestedSVFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        NestedSVFragment fragment = new NestedSVFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The "dino" lines log millisecond stamps at setup stages 0 to 6, so the gaps between them
        // show where the time goes.
        Log.d("dino", "0 Time: " + System.currentTimeMillis());
        View view = inflater.inflate(R.layout.fragment_nested, container, false);
        scrollView = view.findViewById(R.id.scrollView);
        rv_list = view.findViewById(R.id.recyclerView);
        title = view.findViewById(R.id.title);

        rateus = view.findViewById(R.id.rateus);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Thank You!");
                alert.setMessage("Your ratings motivate me to work on this free app, Consider 5 stars with a comment. Thanks:)");

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The market scheme asks the device's store app to open this package's
                        // listing.
                        i.setData(Uri.parse("market://details?id=" + "com.telnovia.a3000chords"));
                        try {
                            startActivity(i);
                        } catch (Exception e) {
                            Toast.makeText(App_World.getGlobalAppContext(), "Could not open play store on your phone", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                alert.show();


            }
        });

        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The letter both titles the page and picks the map below; a null value would make the
        // string switch throw NullPointerException.
        String letter =getArguments().getString("title");
        title.setText(letter);

        Boolean dark;
        // With retention off, the fragment is destroyed and rebuilt together with its activity on
        // configuration changes.
        setRetainInstance(false);

        // Dark style is used only when the stored setting is exactly "true"; any other value gives
        // light style.
        if(cf.read_setting(getActivity(),"darkmode").equals("true"))
            dark =  true;
        else
            dark =  false;


        displayMetrics =  getResources().getDisplayMetrics();
        // The display height in pixels becomes the list's minimum height.
        screenHeightPx = displayMetrics.heightPixels;

        Log.d("dino", "1 Time: " + System.currentTimeMillis());

        ArrayList<String> chordNames = new ArrayList<>();

        // Only "A" to "G" match: A to E come from DB1 and F and G from DB2. Any other letter
        // leaves the list empty, and the adapter then shows no rows without error. Only map keys
        // are taken, in each map's iteration order; the String[] values are ignored.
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

        Log.d("dino", "2 Time: " + System.currentTimeMillis());
        // Passing an array of exactly the right size makes toArray fill and return that same
        // array, e.g. 12 names give a 12-slot array.
        String[] chord_array =new String[chordNames.size()];
        chord_array = chordNames.toArray(chord_array);

        // heightPixels is a whole number, so the cast loses nothing, e.g. 2340.0f becomes 2340.
        rv_list.setMinimumHeight((int)screenHeightPx);
        Log.d("dino", "3 Time: " + System.currentTimeMillis());

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        rv_list.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(mLayoutManager);
        Log.d("dino", "4 Time: " + System.currentTimeMillis());

        if(dark)
            ra_adapter = new RecyclerAdapter(getContext(), chord_array,true);
        else
            ra_adapter = new RecyclerAdapter(getContext(), chord_array,false);
        Log.d("dino", "5 Time: " + System.currentTimeMillis());

        // Looks up the item at the tapped position, passes it as the "display_chord" extra, and
        // starts the screen with custom enter and exit animations.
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

        Log.d("dino", "6 Time: " + System.currentTimeMillis());
        // Registered last, after the list is filled and its minimum height is set.
        HollyViewPagerBus.registerNested(getActivity(), scrollView);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface makes attaching throw, so this fragment
        // only works inside such activities.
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
        // Cleared on detach so the fragment keeps no reference to the host it left.
        mListener = null;
    }

    /**
     * Host activities must implement this for onAttach to accept them.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
