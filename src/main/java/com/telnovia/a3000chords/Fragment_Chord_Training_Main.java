/*
 * Builds the chord-training menu: a fragment that fills a vertical list with nine lesson cards and
 * one custom-training card, and shows each lesson's stored progress and accuracy. On first run it
 * seeds those values as "0" in settings. A tap on a card goes through onClick, which may show a
 * premium prompt (restrict_access) or replace the container with the lesson details screen. The
 * custom card opens a dialog for managing favorite lists. Once the view exists, an AsyncTask makes
 * sure the shared SoundManager exists and blocks the screen with a progress dialog until every
 * sound has loaded.
 */
package com.telnovia.a3000chords;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnovia.a3000chords.slv.DepAdapter;
import com.telnovia.a3000chords.slv.OnSwipeListItemClickListener;
import com.telnovia.a3000chords.slv.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards are told apart in onClick by their numbers 101 to 110, so that method must be registered
 * as each card's click listener.
 */
public class Fragment_Chord_Training_Main extends Fragment implements View.OnClickListener{
    /**
     * Argument keys used by newInstance to store the two strings and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The host activity, set in onAttach and cleared in onDetach; it stays null while the fragment
     * is detached.
     */
    private OnFragmentInteractionListener mListener;

    // CWA
    Boolean loaded = false;
    /**
     * Taken from App_World, or created and stored there by onPreExecute if none exists yet;
     * reassigned again in onPostExecute.
     */
    private SoundManager soundManager;
    /**
     * The progress dialog's layout, inflated in onPreExecute; loading_msg is looked up inside it
     * to show the percentage.
     */
    View d_customDialogView;
    /**
     * A non-cancelable dialog that is shown only while sounds are still loading and dismissed in
     * onPostExecute.
     */
    private CFAlertDialog dep_progress;

    // common functions object
    common_functions cf = new common_functions();
    /**
     * Obtained in onCreate and used to log an event when a favorite list is created.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Names of the favorite lists kept under the "default" set; openfav loads it, and the add and
     * delete actions change it and write it back.
     */
    List<String> mdefaultset;
    static UserCustomAdapter userAdapter;

    public Fragment_Chord_Training_Main() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with its two strings packed into the arguments Bundle, so they come
     * back in onCreate even after the system recreates the fragment.
     */
    public static Fragment_Chord_Training_Main newInstance(String param1, String param2) {
        Fragment_Chord_Training_Main fragment = new Fragment_Chord_Training_Main();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the two strings back from the arguments when any were set, and gets the analytics
     * instance before any view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    /**
     * Inflates the layout and adds one card per lesson to ll_category in a fixed order, from
     * lesson 1 to 9, with the custom-training card last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // sets up the view for this fragment
        View view = inflater.inflate(R.layout.fragment_chord_training_main, container, false);
        // Only key 1 is checked: when it is empty, all 18 progress and accuracy keys are written
        // as "0". The Integer.valueOf and Float.valueOf calls below then need every key to hold a
        // number, because parsing an empty string throws.
        if (cf.read_setting(getActivity(), "chord_training_1").equals("")){
            // write if not exist
            cf.write_setting(getActivity(), "chord_training_1", "0");
            cf.write_setting(getActivity(), "chord_training_2", "0");
            cf.write_setting(getActivity(), "chord_training_3", "0");
            cf.write_setting(getActivity(), "chord_training_4", "0");
            cf.write_setting(getActivity(), "chord_training_5", "0");
            cf.write_setting(getActivity(), "chord_training_6", "0");
            cf.write_setting(getActivity(), "chord_training_7", "0");
            cf.write_setting(getActivity(), "chord_training_8", "0");
            cf.write_setting(getActivity(), "chord_training_9", "0");
            cf.write_setting(getActivity(), "chord_training_1_acc", "0");
            cf.write_setting(getActivity(), "chord_training_2_acc", "0");
            cf.write_setting(getActivity(), "chord_training_3_acc", "0");
            cf.write_setting(getActivity(), "chord_training_4_acc", "0");
            cf.write_setting(getActivity(), "chord_training_5_acc", "0");
            cf.write_setting(getActivity(), "chord_training_6_acc", "0");
            cf.write_setting(getActivity(), "chord_training_7_acc", "0");
            cf.write_setting(getActivity(), "chord_training_8_acc", "0");
            cf.write_setting(getActivity(), "chord_training_9_acc", "0");
        }
        // Every card gets the same params: full width, and height wrapped to its content.
        LinearLayout ll_cat = view.findViewById(R.id.ll_category);
        // A single params object is shared by all ten addView calls.
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // generate a card for each chord training
        CC_Card_ChordTraining liv_1 = new CC_Card_ChordTraining(getActivity());
        // The title and chord list shown here are display text only; the chords actually trained
        // are the ones put in the Bundle in onClick.
        liv_1.setTitleText("Essential Chords I"); // show the name of the training
        liv_1.setdescriptionText("G, D, Em, C"); // show the chords of the training
        // Shows progress stored as an integer string and accuracy stored as a float string, for
        // example "0" and "0" straight after seeding.
        liv_1.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_1")));
        liv_1.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_1_acc")));
        // This number must match a case label in onClick; 101 is the only lesson with no lock
        // check, either here or there.
        liv_1.setcrdid(101);
        liv_1.setOnClickListener(this);
        ll_cat.addView(liv_1, vp);

        // Lessons 2 to 9 follow the same pattern as lesson 1, but each first passes through
        // lock_if_restrict_access, which shows a lock on the card.
        CC_Card_ChordTraining liv_2 = new CC_Card_ChordTraining(getActivity());
        liv_2.setTitleText("Essential Chords II");
        liv_2.setdescriptionText("A, E, Am, F, Dm");
        liv_2.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_2")));
        liv_2.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_2_acc")));
        // The lock icon only shows; taps are still stopped separately by restrict_access in
        // onClick.
        lock_if_restrict_access(liv_2);
        liv_2.setcrdid(102);
        liv_2.setOnClickListener(this);
        ll_cat.addView(liv_2, vp);

        CC_Card_ChordTraining liv_3 = new CC_Card_ChordTraining(getActivity());
        liv_3.setTitleText("Power Chords");
        liv_3.setdescriptionText("G5, D5, E5, C5, A5");
        liv_3.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_3")));
        liv_3.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_3_acc")));
        lock_if_restrict_access(liv_3);
        liv_3.setcrdid(103);
        liv_3.setOnClickListener(this);
        ll_cat.addView(liv_3, vp);

        CC_Card_ChordTraining liv_4 = new CC_Card_ChordTraining(getActivity());
        liv_4.setTitleText("7th Chords");
        liv_4.setdescriptionText("G7, D7, E7, C7, A7");
        liv_4.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_4")));
        liv_4.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_4_acc")));
        lock_if_restrict_access(liv_4);
        liv_4.setcrdid(104);
        liv_4.setOnClickListener(this);
        ll_cat.addView(liv_4, vp);

        CC_Card_ChordTraining liv_5 = new CC_Card_ChordTraining(getActivity());
        liv_5.setTitleText("Open Suspended Chords");
        liv_5.setdescriptionText("Asus, Dsus, Esus");
        liv_5.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_5")));
        liv_5.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_5_acc")));
        lock_if_restrict_access(liv_5);
        liv_5.setcrdid(105);
        liv_5.setOnClickListener(this);
        ll_cat.addView(liv_5, vp);

        CC_Card_ChordTraining liv_6 = new CC_Card_ChordTraining(getActivity());
        liv_6.setTitleText("Barre Chords - 5 Strings");
        liv_6.setdescriptionText("B, Bm, B7, Bm7, Bsus");
        liv_6.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_6")));
        liv_6.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_6_acc")));
        lock_if_restrict_access(liv_6);
        liv_6.setcrdid(106);
        liv_6.setOnClickListener(this);
        ll_cat.addView(liv_6, vp);

        CC_Card_ChordTraining liv_7 = new CC_Card_ChordTraining(getActivity());
        liv_7.setTitleText("Barre Chords - 6 Strings");
        liv_7.setdescriptionText("F, Fm, F7, Fm7, Fsus");
        liv_7.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_7")));
        liv_7.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_7_acc")));
        lock_if_restrict_access(liv_7);
        liv_7.setcrdid(107);
        liv_7.setOnClickListener(this);
        ll_cat.addView(liv_7, vp);

        CC_Card_ChordTraining liv_8 = new CC_Card_ChordTraining(getActivity());
        liv_8.setTitleText("Open Maj 7th Chords");
        liv_8.setdescriptionText("Cmaj7, Dmaj7, Fmaj7, Gmaj7, Amaj7");
        liv_8.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_8")));
        liv_8.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_8_acc")));
        lock_if_restrict_access(liv_8);
        liv_8.setcrdid(108);
        liv_8.setOnClickListener(this);
        ll_cat.addView(liv_8, vp);

        CC_Card_ChordTraining liv_9 = new CC_Card_ChordTraining(getActivity());
        liv_9.setTitleText("Open Two Chords");
        liv_9.setdescriptionText("C2, D2, E2, G2, A2");
        liv_9.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_9")));
        liv_9.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_9_acc")));
        lock_if_restrict_access(liv_9);
        liv_9.setcrdid(109);
        liv_9.setOnClickListener(this);
        ll_cat.addView(liv_9, vp);

        // ====================== user custom list ==========================

        CC_Card_ChordTraining liv_10 = new CC_Card_ChordTraining(getActivity());
        // The custom-training card has no progress or rating and shows a premium icon instead.
        liv_10.setTitleText("Create Custom Training");
        liv_10.setdescriptionText("Add any chords to train");
        // The lock follows the remote flag, but onClick case 110 checks only premium status, so a
        // free user is prompted even when the flag is off.
        lock_if_restrict_access(liv_10);
        liv_10.setimage(R.drawable.icon_v_premium);
        liv_10.setcrdid(110);
        liv_10.setOnClickListener(this);
        ll_cat.addView(liv_10, vp);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad banner is loaded only for users who are not premium.
        if (!cf.premium(getActivity())){
            FrameLayout adpter = view.findViewById(R.id.adMobView);
            cf.loadAdBanner(getContext(), adpter);
        }
        // here we load sm
        new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The task runs on the thread pool executor, so it does not wait behind other AsyncTasks
        // on the default serial queue.
        Log.d("chorddebug", "Loading SoundManager from Chord Training");

    }

    // Container Activity must implement this interface
    public interface OnFragmentInteractionListener {
        /**
         * The host activity must implement this; onAttach throws if it does not.
         */
        public void onFragmentInteraction(Uri uri);
    }
    /**
     * Forwards the uri to the host, and does nothing while the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the interface fails at once with a
        // RuntimeException, not later on first use.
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
    public void onClick(View v) {
        // A new Bundle and a new details fragment are made on each click; only the matched case
        // fills and uses them.
        Bundle bundle = new Bundle();
        // Kept final so the anonymous dialog listeners can capture it for the premium transaction.
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        SubFragment_Chord_Training_Details sub = new SubFragment_Chord_Training_Details();
        // Dispatches on the card numbers given by setcrdid; an id with no matching case falls
        // through and nothing happens.
        switch (v.getId()){
            // Lesson 1 always opens. The details screen gets a lesson_name equal to its settings
            // key and lesson_chords as a comma-separated list with no spaces.
            case 101:
                bundle.putString("lesson_name","chord_training_1");
                bundle.putString("lesson_chords","G,D,Em,C");
                sub.setArguments(bundle);
                // Replaces the container and adds the change to the back stack under this
                // fragment's name, so Back returns to this list.
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            // Lessons 2 to 9 stop with break when restrict_access reports that it showed the
            // premium prompt; otherwise they open like lesson 1.
            case 102:
                // A true result means the dialog is already on screen, so no transaction is
                // committed.
                if (restrict_access(fm)){break;}
                bundle.putString("lesson_name","chord_training_2");
                bundle.putString("lesson_chords","A,E,Am,F,Dm");
                sub.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            case 103:
                if (restrict_access(fm)){break;}
                bundle.putString("lesson_name","chord_training_3");
                bundle.putString("lesson_chords","G5,D5,E5,C5,A5");
                sub.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            case 104:
                if (restrict_access(fm)){break;}
                bundle.putString("lesson_name","chord_training_4");
                bundle.putString("lesson_chords","G7,D7,E7,C7,A7");
                sub.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            case 105:
                if (restrict_access(fm)){break;}
                bundle.putString("lesson_name","chord_training_5");
                bundle.putString("lesson_chords","Asus,Dsus,Esus");
                sub.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            case 106:
                if (restrict_access(fm)){break;}
                bundle.putString("lesson_name","chord_training_6");
                bundle.putString("lesson_chords","B,Bm,B7,Bm7,Bsus");
                sub.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            case 107:
                if (restrict_access(fm)){break;}
                bundle.putString("lesson_name","chord_training_7");
                bundle.putString("lesson_chords","F,Fm,F7,Fm7,Fsus");
                sub.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            case 108:
                if (restrict_access(fm)){break;}
                bundle.putString("lesson_name","chord_training_8");
                bundle.putString("lesson_chords","Cmaj7,Dmaj7,Fmaj7,Gmaj7,Amaj7");
                sub.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            case 109:
                if (restrict_access(fm)){break;}
                bundle.putString("lesson_name","chord_training_9");
                bundle.putString("lesson_chords","C2,D2,E2,G2,A2");
                sub.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, sub).addToBackStack("Fragment_Chord_Training_Main").commit();
                break;
            // Custom training depends on premium status alone, unlike the other lessons, which
            // also check the remote flag.
            case 110:
                // offer premium if free
                if (!cf.premium(getActivity())){
                    // Go Premium replaces the container with the premium screen and puts it on the
                    // back stack; Cancel only closes the dialog.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("Premium Feature!");
                    dialog.setMessage("Get premium to do chord training on the favorite lists.");
                    dialog.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Fragment_Premium premium = new Fragment_Premium();
                            fm.beginTransaction().replace(R.id.container, premium).addToBackStack("Fragment_Chord_Training_Main").commit();
                        }
                    });
                    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        }
                    });
                    dialog.show();
                }
                else {openfav();}
                // A premium user gets the favorite-list dialog from openfav instead of a new
                // fragment.
                break;
        }
    }

    // restrict for all
    public void lock_if_restrict_access(CC_Card_ChordTraining liv_2){
        // The lock is shown only when the remote flag restrict_chordtraining is true and the user
        // is not premium; in any other case the card stays as it is.
        if (App_World.getmFirebaseRemoteConfig().getBoolean("restrict_chordtraining")){
            if (!cf.premium(getActivity())){
                liv_2.setlockvisible();
            }
        }
    }

    /**
     * Returns true only when the remote flag is set and the user is not premium, and in that case
     * it has already shown the premium dialog. Otherwise it returns false and shows nothing.
     */
    public Boolean restrict_access(final FragmentManager fm){
        if (App_World.getmFirebaseRemoteConfig().getBoolean("restrict_chordtraining")){
            if (!cf.premium(getActivity())){
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("Premium Feature!");
                dialog.setMessage("Get premium to do chord training on the lists.");
                dialog.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Fragment_Premium premium = new Fragment_Premium();
                        fm.beginTransaction().replace(R.id.container, premium).addToBackStack("Fragment_Chord_Training_Main").commit();
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    }
                });
                dialog.show();
                // The caller depends on this true to skip its own navigation, so the dialog and
                // the lesson never open together.
                return true;
            }
        }
        return false;
    }


    /**
     * Shows a dialog that lists the favorite-list names from the "default" set and lets the user
     * add lists, open one, or delete one. infoData backs the list adapter, mdefaultset is the copy
     * that gets saved, and every add or delete updates both.
     */
    public void openfav() {
        // Inflate heart_main_create dialog view
        View d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_heart_main_create, null);
        // Adapter data for the list; captured by the click listeners below, which read and change
        // it by position.
        final ArrayList<String> infoData = new ArrayList<String>();
        // Create heart_main_create dialog
        final CFAlertDialog dep_fav = new CFAlertDialog.Builder(getActivity())
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setHeaderView(d_customDialogView)
                .setCancelable(true)
                .create();
        // Show heart_main_create dialog
        dep_fav.show();

        // The panel for entering a new list name starts hidden and is toggled by expandbutton.
        final RelativeLayout rlout = d_customDialogView.findViewById(R.id.rlout);
        rlout.setVisibility(View.GONE);

        TextView expandbutton = d_customDialogView.findViewById(R.id.expandbutton);
        expandbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the panel and all its parents are visible, so a click
                // flips it between GONE and VISIBLE.
                rlout.setVisibility(rlout.isShown()
                        ? View.GONE
                        : View.VISIBLE);
            }
        });

        // When no "default" set is stored yet, one is created with the single entry "My Chords"
        // and saved, so the list is never empty on first use.
        mdefaultset = cf.mread_set("default");// reads in info data and displays to list.
        if (mdefaultset == null){
            mdefaultset = new ArrayList<String>();
            mdefaultset.add("My Chords");
            cf.mwrite_set("default", mdefaultset);
        }
        // After the branch above mdefaultset is non-null here, so infoData always starts as a copy
        // of the stored names.
        if (mdefaultset != null) {
            infoData.addAll(mdefaultset);
        }

        // get button declarations
        MaterialButton done = d_customDialogView.findViewById(R.id.done);
        // Done only closes the dialog; every change has already been saved when it was made.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove heart_main_create dialog
                dep_fav.dismiss();
            }
        });

        final SwipeListView lv_fav_items = d_customDialogView.findViewById(R.id.lv_fav_items);
        // The adapter holds infoData, so changes to infoData become visible only after
        // notifyDataSetChanged.
        final DepAdapter depadapter = new DepAdapter(d_customDialogView.getContext(), R.layout.slv_style_list, infoData, false);
        lv_fav_items.setAdapter(depadapter);

        if (mdefaultset == null) {
            mdefaultset = new ArrayList<String>();
        }

        final TextInputEditText et = d_customDialogView.findViewById(R.id.ed_getit);
        MaterialButton add = d_customDialogView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Input containing "testtimer-" is not saved as a list; it only shows a
                // "Scheduled" toast.
                String listName = et.getText().toString();
                if (listName.contains("testtimer-")){
                    Toast.makeText(getActivity().getApplicationContext(), "Scheduled", Toast.LENGTH_SHORT).show();
                }
                else{
                    // A name is added only when it is non-empty and not already stored. The match
                    // is exact and case-sensitive, so "Rock" and "rock" count as two lists.
                    if ((listName.length() > 0) && (!mdefaultset.contains(listName))) {
                        if (mdefaultset == null){
                            mdefaultset = new ArrayList<String>();
                        }
                        // The new name is appended and the whole set is written back before the
                        // adapter is updated, so what is stored and what is shown stay the same.
                        mdefaultset.add(et.getText().toString());
                        cf.mwrite_set("default", mdefaultset);
                        infoData.add(et.getText().toString());
                        depadapter.notifyDataSetChanged();
                        // FIREBASE ANALYTICS - CREATING FAV LIST
                        try{
                            // Logs the list name under Fav_List_Created; any failure is only
                            // logged, so it never undoes the saved list.
                            Bundle params = new Bundle();
                            params.putString("ListName_FCTM", et.getText().toString());
                            mFirebaseAnalytics.logEvent("Fav_List_Created", params);
                        }
                        catch (Exception e){
                            Log.d("Exception","Couldn't firebase chordname");
                        }
                        // Clears the field, scrolls to the new last row (count minus one, for
                        // example row 2 of 3), and hides the input panel again.
                        et.setText("");
                        lv_fav_items.setSelection(depadapter.getCount() - 1);
                        rlout.setVisibility(View.GONE);
                    }
                    else if (listName.length() < 1){
                        // An empty name gets a prompt; a duplicate falls through to the next
                        // branch.
                        Toast.makeText(getActivity(), "Please enter a list name!", Toast.LENGTH_LONG).show();
                    }
                    else if (mdefaultset.contains(listName)){
                        Toast.makeText(getActivity(), "List already exists!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Handles taps, long presses, and the modify and delete buttons on each row; the int array
        // tells the list which control ids to report to OnControlClick.
        lv_fav_items.setListener(new OnSwipeListItemClickListener(){

            @Override
            public void OnClick(View parentV, int position) {
                // The position indexes infoData, so it must be the same position the adapter
                // shows.
                String listName = infoData.get(position);
                // Opens the tapped list in Screen_ShowFav, passed as the favlistname extra, with a
                // right-to-left animation, then closes this dialog.
                Intent intent = new Intent(getActivity(), Screen_ShowFav.class);
                intent.putExtra("favlistname", listName);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getActivity().getApplicationContext(), R.anim.right_to_left,R.anim.right_to_left2).toBundle();
                startActivity(intent, bndlanimation);
                dep_fav.dismiss();
            }

            @Override
            public boolean OnLongClick(View parentV, int position) {
                // A long press opens the row's swipe controls and returns true, so the press is
                // not handled as a normal click as well.
                lv_fav_items.openswipe(position);
                return true;
            }

            @Override
            public void OnControlClick(int controlId, View parentV, final int index) {
                switch(controlId){
                    case R.id.modify:
                        // Modify only shows a toast with the row index; nothing is changed.
                        Toast.makeText(Fragment_Chord_Training_Main.this.getActivity(), "You will modify item "+index, Toast.LENGTH_LONG).show();
                        break;
                    case R.id.delete:
                        // Delete waits for confirmation; only the positive button changes stored
                        // data.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("Confirm Delete");
                        dialog.setMessage("Are you sure you want to delete this list?");
                        dialog.setPositiveButton("Delete",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface paramDialogInterface,
                                                        int paramInt) {
                                        try {
                                            // The order matters here: the list's own set is
                                            // deleted first, then the name is removed from a
                                            // freshly read "default" set, which is saved, and only
                                            // after that is the row removed from infoData, since
                                            // infoData.get(index) is still needed until then.
                                            cf.mdelete_set(infoData.get(index));
                                            mdefaultset = cf.mread_set("default");
                                            mdefaultset.remove(infoData.get(index));
                                            cf.mwrite_set("default", mdefaultset);
                                            // Removing by int index shifts later rows up by one,
                                            // for example deleting index 1 of 3 moves the old
                                            // index 2 to index 1.
                                            infoData.remove(index);
                                            depadapter.notifyDataSetChanged();
                                            // Open swipe rows are closed so no row keeps showing
                                            // controls for an entry that has moved.
                                            lv_fav_items.closeAllSwipeListViewScroll();
                                        }
                                        catch (Exception e){
                                            Toast.makeText(getActivity(), "Can not delete!",Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                        dialog.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface paramDialogInterface,
                                                        int paramInt) {
                                        // don't do anything
                                    }
                                });
                        dialog.show();
                        break;
                }
            }
        }, new int[]{R.id.modify, R.id.delete});// the List Items displayed with buttons

    }

    // =================================================CWA=================================================
    // async task to check instrument status
    private class Check_Instrument_Status extends AsyncTask<String, String, String> {
        /**
         * Bound to the loading_msg text only when loading is not finished; in that case
         * doInBackground publishes progress and onProgressUpdate writes here.
         */
        TextView progress_txt;
        /**
         * A snapshot of SoundManager.loadstatus_counter, compared against
         * SoundManager.total_sounds to decide whether loading is done.
         */
        int sm_loadstatus_counter = 0;

        @Override
        protected void onProgressUpdate(String... values) {// update UI after executing
            // Runs on the UI thread with the latest text sent by publishProgress.
            progress_txt.setText(values[0]);
        }
        // do all below on UI thread
        @Override
        protected void onPreExecute() {// setup code that needs to be done before executing
            // Runs on the UI thread before doInBackground: clears loaded, prepares the progress
            // dialog, makes sure App_World holds a SoundManager, and shows the dialog only if not
            // every sound has loaded yet.
            super.onPreExecute();
            Log.d("hangdetect","ACE onPreexecute 1");
            loaded = false;
            // Stored in the field so onPreExecute and later steps share the same view; openfav
            // uses its own local view and never touches this one.
            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            // Cannot be cancelled by the user, so the screen stays blocked until onPostExecute
            // dismisses it.
            dep_progress = new CFAlertDialog.Builder(getContext())
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(d_customDialogView)
                    .setCancelable(false)
                    .create();

            // get instrument sound manager
            soundManager = App_World.getSoundManager();

            // A SoundManager is created only when App_World has none; the global app context is
            // preferred, and the fragment context is used if it is null.
            if (soundManager == null){// not loaded
                if (App_World.getGlobalAppContext() == null){
                    Log.d("chorddebug","globalcontext is null, moving ahead with getcontext");
                    soundManager = new SoundManager(getContext());
                }
                else{
                    soundManager = new SoundManager(App_World.getGlobalAppContext());
                }
                // The manager is stored back globally so later screens reuse it instead of
                // creating their own.
                App_World.setSoundManager(soundManager);
            }

            // check also if finished loading all sounds
            sm_loadstatus_counter = SoundManager.loadstatus_counter;
            // When the counter already equals the total, no dialog is shown, progress_txt stays
            // null, and the polling loop never runs, so publishProgress is never called.
            if (sm_loadstatus_counter != SoundManager.total_sounds){// not fully loaded yet
                // show download progress
                dep_progress.show();
                progress_txt = d_customDialogView.findViewById(R.id.loading_msg);
            }

        }
        // this runs on an external thread
        @Override
        protected String doInBackground(String... info) {// code that will run on another second thread
            // Runs off the UI thread and returns only when the counter equals
            // SoundManager.total_sounds.
            Log.d("hangdetect","ACE doinBackground 10");
            // The loop ends only on exact equality with the total, polling every 200 ms.
            while(sm_loadstatus_counter != SoundManager.total_sounds){ // thread 2: check status every 0.2 seconds.
                Log.d("hangdetect","ACE doinBackground 11");
                sm_loadstatus_counter = SoundManager.loadstatus_counter;
                // The percentage uses integer math and truncates, for example 13 of 40 sounds
                // gives 1300 / 40 = 32%.
                publishProgress("Loading Instrument: "+(sm_loadstatus_counter*100/SoundManager.total_sounds)+"%");
                // An interrupt is printed and ignored, so polling goes on until loading finishes.
                try {Thread.sleep(200);} catch (InterruptedException e) {e.printStackTrace();}
            }
            // The result string is not used; onPostExecute only needs to know the wait has ended.
            return "";
        }

        /**
         * Runs on the UI thread after the wait: dismisses the dialog if it was shown, reloads the
         * global SoundManager, and sets loaded to true.
         */
        @Override
        public void onPostExecute(String result) {
            // dismiss progress dialog, proceed
            try{
                // check if dep_progress is showing, ready for play if not
                if (dep_progress.isShowing()) {
                    // Remove progress dialog
                    dep_progress.dismiss();
                    // The dialog is shown only when sounds were still loading in onPreExecute, so
                    // both branches are normal.
                    Log.d("hangdetect", "dep_progress dismissed");
                }
                else{
                    Log.d("hangdetect", "dep_progress not showing");
                }

                // declare the SM again after everything's done
                soundManager = App_World.getSoundManager();
                // loaded turns true only here, after the wait is over; any exception in this block
                // is only logged and leaves loaded false.
                loaded = true;
            } catch (Exception e){
                Log.d("exceptions", "Chord Training: onPostExecute");
            }
        }

    }

    //=======================================================================
}
