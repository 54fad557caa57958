/*
 * Builds an ear-training menu of nine fixed chord lessons plus a custom-training card, and starts
 * loading the shared instrument sounds. onCreateView reads each lesson's saved progress and
 * accuracy from settings, seeding them with "0" on first run, and stacks one card per lesson into
 * ll_category. Taps arrive in onClick, which either opens SubFragment_Ear_Training_Details with
 * the lesson's settings key and comma-separated chords, shows a premium dialog, or opens the
 * favorites-list dialog built by openfav. After the view exists, Check_Instrument_Status makes
 * sure an app-wide SoundManager exists and keeps a progress dialog up until its static load
 * counter reaches the sound total. The host activity must implement OnFragmentInteractionListener,
 * which onAttach enforces.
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
 * Acts as both the fragment and the click listener for every card; each card's numeric id selects
 * the branch in onClick.
 */
public class Fragment_Ear_Training_Main extends Fragment implements View.OnClickListener{

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    static UserCustomAdapter userAdapter;
    /**
     * Shared helper used for settings, premium checks, ads and the stored favorites sets.
     */
    common_functions cf = new common_functions();
    /**
     * Names of the favorites lists kept under the "default" set; openfav and its listeners read,
     * extend and rewrite it.
     */
    List<String> defaultSet;
    /**
     * False while Check_Instrument_Status is waiting on sounds, set true in its onPostExecute.
     */
    Boolean loaded = false;
    /**
     * Header view of the loading dialog; it holds the loading_msg text that progress updates write
     * to.
     */
    View customDialogView;
    private String mParam1;
    private String mParam2;
    private CFAlertDialog progressDialog_instr_loading;
    private SoundManager sound_manager;
    private OnFragmentInteractionListener mListener;

    public Fragment_Ear_Training_Main() {
        // Required empty public constructor
    }

    /**
     * Arguments go into the fragment's bundle rather than fields so they are still there when the
     * system recreates the fragment; onCreate copies them out.
     */
    public static Fragment_Ear_Training_Main newInstance(String param1, String param2) {
        Fragment_Ear_Training_Main fragment = new Fragment_Ear_Training_Main();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreate and used later to log an event when a new favorites list is created.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, so the
        // params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ear_training_main, container, false);
        // First-run seeding: only the first key is checked, and when it reads as empty all
        // eighteen progress and accuracy keys are written as "0", because the Integer.valueOf
        // calls below throw NumberFormatException on an empty string.
        if(cf.read_setting(getActivity(),"ear_training_1").equals("")){
            //no prior ear training game added
            cf.write_setting(getActivity(),"ear_training_1", "0");
            cf.write_setting(getActivity(),"ear_training_2", "0");
            cf.write_setting(getActivity(),"ear_training_3", "0");
            cf.write_setting(getActivity(),"ear_training_4", "0");
            cf.write_setting(getActivity(),"ear_training_5", "0");
            cf.write_setting(getActivity(),"ear_training_6", "0");
            cf.write_setting(getActivity(),"ear_training_7", "0");
            cf.write_setting(getActivity(),"ear_training_8", "0");
            cf.write_setting(getActivity(),"ear_training_9", "0");
            cf.write_setting(getActivity(),"ear_training_1_acc", "0");
            cf.write_setting(getActivity(),"ear_training_2_acc", "0");
            cf.write_setting(getActivity(),"ear_training_3_acc", "0");
            cf.write_setting(getActivity(),"ear_training_4_acc", "0");
            cf.write_setting(getActivity(),"ear_training_5_acc", "0");
            cf.write_setting(getActivity(),"ear_training_6_acc", "0");
            cf.write_setting(getActivity(),"ear_training_7_acc", "0");
            cf.write_setting(getActivity(),"ear_training_8_acc", "0");
            cf.write_setting(getActivity(),"ear_training_9_acc", "0");
        }
        // Cards are appended to this container in order, so the on-screen order is lesson 1 to 9
        // and then the custom card; every card shares the full-width, wrap-height row params.
        LinearLayout mainlayout = view.findViewById(R.id.ll_category);
        LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        //start ear training 1

        CC_Card_EarTraining ear_training_card_1 = new CC_Card_EarTraining(getActivity());
        // Lesson 1 never goes through lock_if_restrict_access, and its case in onClick skips
        // restrict_access, so it stays open to every user.
        ear_training_card_1.setTitleText("Essential Chords I");
        ear_training_card_1.setdescriptionText("G, D, Em, C");
        ear_training_card_1.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_1")));
        ear_training_card_1.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_1_acc")));
        // onClick switches on v.getId() with cases 101 to 110, the same numbers passed to setcrdid
        // here; the two must stay in step or a tap falls through to the default case.
        ear_training_card_1.setcrdid(101);
        ear_training_card_1.setOnClickListener(this);
        mainlayout.addView(ear_training_card_1,rowparams);

        //start ear training 2

        CC_Card_EarTraining ear_training_card_2 = new CC_Card_EarTraining(getActivity());
        ear_training_card_2.setTitleText("Essential Chords II");
        ear_training_card_2.setdescriptionText("A, E, Am, F, Dm");
        ear_training_card_2.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_2")));
        ear_training_card_2.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_2_acc")));
        // The lock is only visual; taps are gated separately by restrict_access in onClick, which
        // uses the same remote-config flag and premium test.
        lock_if_restrict_access(ear_training_card_2);
        ear_training_card_2.setcrdid(102);
        ear_training_card_2.setOnClickListener(this);
        mainlayout.addView(ear_training_card_2,rowparams);

        //start ear training 3

        CC_Card_EarTraining ear_training_card_3 = new CC_Card_EarTraining(getActivity());
        ear_training_card_3.setTitleText("Power Chords");
        ear_training_card_3.setdescriptionText("G5, D5, E5, C5, A5");
        ear_training_card_3.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_3")));
        ear_training_card_3.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_3_acc")));
        lock_if_restrict_access(ear_training_card_3);
        ear_training_card_3.setcrdid(103);
        ear_training_card_3.setOnClickListener(this);
        mainlayout.addView(ear_training_card_3,rowparams);

        //start ear training 4

        CC_Card_EarTraining ear_training_card_4 = new CC_Card_EarTraining(getActivity());
        ear_training_card_4.setTitleText("7th Chords");
        ear_training_card_4.setdescriptionText("G7, D7, E7, C7, A7");
        ear_training_card_4.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_4")));
        ear_training_card_4.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_4_acc")));
        lock_if_restrict_access(ear_training_card_4);
        ear_training_card_4.setcrdid(104);
        ear_training_card_4.setOnClickListener(this);
        mainlayout.addView(ear_training_card_4,rowparams);

        //start ear training 5

        CC_Card_EarTraining ear_training_card_5 = new CC_Card_EarTraining(getActivity());
        ear_training_card_5.setTitleText("Open Suspended Chords");
        ear_training_card_5.setdescriptionText("Asus, Dsus, Esus");
        ear_training_card_5.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_5")));
        ear_training_card_5.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_5_acc")));
        lock_if_restrict_access(ear_training_card_5);
        ear_training_card_5.setcrdid(105);
        ear_training_card_5.setOnClickListener(this);
        mainlayout.addView(ear_training_card_5,rowparams);

        //start ear training 6

        CC_Card_EarTraining ear_training_card_6 = new CC_Card_EarTraining(getActivity());
        ear_training_card_6.setTitleText("Barre Chords - 5 Strings");
        ear_training_card_6.setdescriptionText("B, Bm, B7, Bm7, Bsus");
        ear_training_card_6.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_6")));
        ear_training_card_6.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_6_acc")));
        lock_if_restrict_access(ear_training_card_6);
        ear_training_card_6.setcrdid(106);
        ear_training_card_6.setOnClickListener(this);
        mainlayout.addView(ear_training_card_6,rowparams);

        //start ear training 7

        CC_Card_EarTraining ear_training_card_7 = new CC_Card_EarTraining(getActivity());
        ear_training_card_7.setTitleText("Barre Chords - 6 Strings");
        ear_training_card_7.setdescriptionText("F, Fm, F7, Fm7, Fsus");
        ear_training_card_7.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_7")));
        ear_training_card_7.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_7_acc")));
        lock_if_restrict_access(ear_training_card_7);
        ear_training_card_7.setcrdid(107);
        ear_training_card_7.setOnClickListener(this);
        mainlayout.addView(ear_training_card_7,rowparams);

        //start ear training 8

        CC_Card_EarTraining ear_training_card_8 = new CC_Card_EarTraining(getActivity());
        ear_training_card_8.setTitleText("Open Maj 7th Chords");
        ear_training_card_8.setdescriptionText("Cmaj7, Dmaj7, Fmaj7, Gmaj7, Amaj7");
        ear_training_card_8.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_8")));
        ear_training_card_8.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_8_acc")));
        lock_if_restrict_access(ear_training_card_8);
        ear_training_card_8.setcrdid(108);
        ear_training_card_8.setOnClickListener(this);
        mainlayout.addView(ear_training_card_8,rowparams);

        //start ear training 9

        CC_Card_EarTraining ear_training_card_9 = new CC_Card_EarTraining(getActivity());
        ear_training_card_9.setTitleText("Open Two Chords");
        ear_training_card_9.setdescriptionText("C2, D2, E2, G2, A2");
        ear_training_card_9.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_9")));
        ear_training_card_9.set_rating(Integer.valueOf(cf.read_setting(getActivity(),"ear_training_9_acc")));
        lock_if_restrict_access(ear_training_card_9);
        ear_training_card_9.setcrdid(109);
        ear_training_card_9.setOnClickListener(this);
        mainlayout.addView(ear_training_card_9,rowparams);

        //custom training card

        CC_Card_EarTraining ear_training_card_custom = new CC_Card_EarTraining(getActivity());
        ear_training_card_custom.setTitleText("Create Custom Training");
        ear_training_card_custom.setdescriptionText("Add any chords to train");
        lock_if_restrict_access(ear_training_card_custom);
        ear_training_card_custom.setimage(R.drawable.icon_v_premium);
        ear_training_card_custom.setcrdid(110);
        ear_training_card_custom.setOnClickListener(this);
        mainlayout.addView(ear_training_card_custom,rowparams);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner is loaded only for non-premium users; for premium users the frame is left
        // empty.
        FrameLayout fl_ad = view.findViewById(R.id.adMobView);
        if(!cf.premium(getActivity())) {
            cf.loadAdBanner(getContext(), fl_ad);
        }
        // Running on the thread-pool executor lets this polling task run in parallel instead of
        // waiting behind other AsyncTasks on the default serial executor.
        Check_Instrument_Status dep_status = new Check_Instrument_Status();
        dep_status.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Waits for the shared SoundManager to finish loading: onPreExecute runs on the UI thread and
     * creates the manager and the dialog, doInBackground polls the static counter, and
     * onPostExecute closes the dialog and marks the fragment loaded.
     */
    private class Check_Instrument_Status extends AsyncTask<String, String, String> {
        /**
         * Snapshot of SoundManager.loadstatus_counter; the loop compares it with
         * SoundManager.total_sounds.
         */
        int sm_loadstatus_counter = 0;
        /**
         * Runs on the UI thread. progress_txt is assigned only when the counter differs from the
         * total in onPreExecute, and doInBackground publishes only inside a loop with that same
         * condition, so the field is set whenever this runs.
         */
        protected void onProgressUpdate(String... progress) {
            progress_txt.setText(progress[0]);
        }
        TextView progress_txt;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loaded = false;
            // A fresh header is inflated each run because the dialog below is rebuilt each time.
            customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            progressDialog_instr_loading = new CFAlertDialog.Builder(getContext())
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(customDialogView)
                    .setCancelable(false)
                    .create();
            // Reuses the app-wide manager when one exists; otherwise one is created and registered
            // in App_World so later screens share it instead of loading the sounds again.
            sound_manager = App_World.getSoundManager();
            if(sound_manager==null){
                // Falls back to the fragment's own context when App_World holds no global context.
                if (App_World.getGlobalAppContext() == null) {
                    Log.d("kerryboogie", "globalcontext is null, moving ahead with getcontext");
                    //if the appworld.context is null then globalAppContext might have been cleared and we should use getContext on fragment
                    sound_manager = new SoundManager(getContext());
                } else {
                    sound_manager = new SoundManager(App_World.getGlobalAppContext());
                }
                App_World.setSoundManager(sound_manager);
            }
            // If every sound is already counted as loaded, the dialog is never shown and
            // doInBackground returns at once.
            sm_loadstatus_counter = SoundManager.loadstatus_counter;
            if(sm_loadstatus_counter!=SoundManager.total_sounds){
                progressDialog_instr_loading.show();
                progress_txt = customDialogView.findViewById(R.id.loading_msg);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // wait until the sound manager has loaded all sounds, reporting the percentage
            while(sm_loadstatus_counter!=SoundManager.total_sounds){
                sm_loadstatus_counter = SoundManager.loadstatus_counter;
                // Integer math, multiplying before dividing so small fractions don't truncate to
                // zero: with 30 of 120 sounds loaded, 30*100/120 = 25, giving "Loading Instrument:
                // 25%".
                publishProgress("Loading Instrument: " + sm_loadstatus_counter*100/ SoundManager.total_sounds+"%");
                try
                {
                    // Polls five times a second; the counter is only read here, never changed.
                    Thread.sleep(200);
                }
                catch(InterruptedException e)
                {
                    // An interrupt is only logged; the loop keeps polling until the counter
                    // matches the total.
                    e.printStackTrace();
                }

            }

            // The result string is not used by onPostExecute.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // The dialog was shown only when loading was incomplete, so it is dismissed only
                // if it is actually showing.
                if (progressDialog_instr_loading.isShowing()) {
                    progressDialog_instr_loading.dismiss();
                    Log.d("hangdetect","dep_progress dismissed");
                } else {
                    Log.d("hangdetect","dep_progress not showing");
                }
                // Re-reads the shared manager so this fragment holds the instance registered in
                // App_World.
                sound_manager = App_World.getSoundManager();
                loaded = true;
            } catch (Exception e) {
                Log.d("exceptions", "Ear Training: onPostExecute");
            }

        }
    }

    /**
     * Forwards a Uri to the host activity; does nothing between onDetach and the next onAttach,
     * when mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context throws a
        // RuntimeException during attach.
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
        // Dropping the reference means the fragment keeps no link to a detached activity.
        mListener = null;
    }

    /**
     * Each lesson case passes lesson_name, which matches that card's settings key prefix, and
     * lesson_chords, a comma-separated chord list, then replaces the container with the details
     * screen and adds it to the back stack so Back returns to this menu.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Captured as final so the dialog button listeners below can use it after onClick returns.
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        SubFragment_Ear_Training_Details set_routing_earTraining = new SubFragment_Ear_Training_Details();
        /* Ear Training Play Screen Codes */
        switch(v.getId()) {
            case 101:
                bundle.putString("lesson_name", "ear_training_1");
                bundle.putString("lesson_chords", "G,D,Em,C");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            case 102:
                // restrict_access returns true when it has shown the premium dialog; the break
                // then skips the navigation below.
                if(restrict_access(fm))break;
                bundle.putString("lesson_name", "ear_training_2");
                bundle.putString("lesson_chords", "A,E,Am,F,Dm");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            case 103:
                if(restrict_access(fm))break;
                bundle.putString("lesson_name", "ear_training_3");
                bundle.putString("lesson_chords", "G5,D5,E5,C5,A5");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            case 104:
                if(restrict_access(fm))break;
                bundle.putString("lesson_name", "ear_training_4");
                bundle.putString("lesson_chords", "G7,D7,E7,C7,A7");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            case 105:
                if(restrict_access(fm))break;
                bundle.putString("lesson_name", "ear_training_5");
                bundle.putString("lesson_chords", "Asus,Dsus,Esus");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            case 106:
                if(restrict_access(fm))break;
                bundle.putString("lesson_name", "ear_training_6");
                bundle.putString("lesson_chords", "B,Bm,B7,Bm7,Bsus");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            case 107:
                if(restrict_access(fm))break;
                bundle.putString("lesson_name", "ear_training_7");
                bundle.putString("lesson_chords", "F,Fm,F7,Fm7,Fsus");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            case 108:
                if(restrict_access(fm))break;
                bundle.putString("lesson_name", "ear_training_8");
                bundle.putString("lesson_chords", "Cmaj7,Dmaj7,Fmaj7,Gmaj7,Amaj7");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            case 109:
                if(restrict_access(fm))break;
                bundle.putString("lesson_name", "ear_training_9");
                bundle.putString("lesson_chords", "C2,D2,E2,G2,A2");
                set_routing_earTraining.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container, set_routing_earTraining)
                        .addToBackStack("Fragment_Ear_Training_Main")
                        .commit();
                break;
            // The custom card checks premium status directly, without the remote-config flag:
            // non-premium users get the upgrade dialog, premium users get the favorites dialog.
            case 110:
                if (!cf.premium(getActivity())) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle("Premium Feature!");
                    alertDialog.setMessage("Get premium to do ear training on the favorite lists.");
                    alertDialog.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Go Premium opens the premium screen in the same container, on the
                            // back stack so Back returns here.
                            Fragment_Premium fp = new Fragment_Premium();
                            fm.beginTransaction().replace(R.id.container, fp)
                                    .addToBackStack("Fragment_Ear_Training_Main")
                                    .commit();
                        }
                    });
                    // Cancel needs no action; the dialog closes on its own when a button is
                    // pressed.
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }else{
                    openfav();
                }
                break;
            default:
                break;
        }


    }
    /**
     * Shows the card's lock only when the remote-config flag "restrict_eartraining" is true and
     * the user is not premium; in every other case the card is left unchanged.
     */
    public void lock_if_restrict_access(CC_Card_EarTraining cc_et)
    {
        if(App_World.getmFirebaseRemoteConfig().getBoolean("restrict_eartraining"))
        {
            if (!cf.premium(getActivity())) {
                cc_et.setlockvisible();
            }
        }
    }
    /**
     * Returns true only when the remote flag is on and the user is not premium, after showing the
     * upgrade dialog; the caller must then stop. In all other cases it returns false and shows
     * nothing.
     */
    public Boolean restrict_access(final FragmentManager fm)
    {
        if(App_World.getmFirebaseRemoteConfig().getBoolean("restrict_eartraining"))
        {
            if (!cf.premium(getActivity())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("Premium Feature!");
                alertDialog.setMessage("Get premium to do ear training on the lists.");
                alertDialog.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Fragment_Premium fp = new Fragment_Premium();
                        fm.beginTransaction().replace(R.id.container, fp)
                                .addToBackStack("Fragment_Ear_Training_Main")
                                .commit();
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
                return true;
            }
        }
        return false;
    }
    /**
     * Opens a dialog that lists the favorites lists, lets the user add a new list, open one in
     * Screen_ShowFav by tapping it, or delete one from its swipe controls. infoData is what the
     * adapter shows and defaultSet is what gets stored; both are updated together.
     */
    public void openfav()
    {
        LayoutInflater inflater = getLayoutInflater();
        final View dialog_heart_main = inflater.inflate(R.layout.dialog_heart_main_create, null);
        final ArrayList<String> infoData = new ArrayList<>();
        final CFAlertDialog favdialog = new CFAlertDialog.Builder(getActivity())
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setHeaderView(dialog_heart_main)
                .setCancelable(true)
                .create();
        favdialog.show();
        final RelativeLayout rlout = dialog_heart_main.findViewById(R.id.rlout);
        // The add-list panel starts hidden; expandbutton toggles it and a successful add hides it
        // again.
        rlout.setVisibility(View.GONE);
        final TextView expandbutton = dialog_heart_main.findViewById(R.id.expandbutton);
        expandbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlout.setVisibility(rlout.isShown()
                        ? View.GONE
                        : View.VISIBLE);
            }
        });
        // If no "default" set is stored yet, one holding "My Chords" is created and written back,
        // so the dialog always has at least that list on first open.
        defaultSet = cf.mread_set("default");
        if (defaultSet == null) {
            defaultSet = new ArrayList<>();
            defaultSet.add("My Chords");
            cf.mwrite_set("default", defaultSet);
        }
        if (defaultSet != null) {
            infoData.addAll(defaultSet);
        }
        MaterialButton btn_settings_done = dialog_heart_main.findViewById(R.id.done);
        btn_settings_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favdialog.dismiss();
            }
        });
        final SwipeListView lv_fav_items = dialog_heart_main.findViewById(R.id.lv_fav_items);
        // The adapter shows infoData directly, so changes to that list followed by
        // notifyDataSetChanged update the rows.
        final DepAdapter adapter = new DepAdapter(dialog_heart_main.getContext(), R.layout.slv_style_list, infoData, false);
        lv_fav_items.setAdapter(adapter);
        //handle user input to add a new playlist
        if(defaultSet==null) defaultSet = new ArrayList<>();
        final TextInputEditText etListName = dialog_heart_main.findViewById(R.id.ed_getit);
        MaterialButton btn_add_playlist = dialog_heart_main.findViewById(R.id.add);
        btn_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String listName = etListName.getText().toString();
                // A name containing "testtimer-" only shows a "Scheduled" toast; no list is
                // created and the field keeps its text.
                if(listName.contains("testtimer-"))
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Scheduled", Toast.LENGTH_SHORT).show();
                }
                else if (etListName.getText().toString().length()>0 && !defaultSet.contains(etListName.getText().toString())) {
                    //create and write a new favorites list

                    if (defaultSet == null) defaultSet = new ArrayList<>();
                    defaultSet.add(etListName.getText().toString());
                    cf.mwrite_set("default", defaultSet);
                    infoData.add(etListName.getText().toString());
                    adapter.notifyDataSetChanged();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("ListName_FCTM", etListName.getText().toString());
                        // Logs the new list's name; any failure is logged and does not undo the
                        // add.
                        mFirebaseAnalytics.logEvent("Fav_List_Created", bundle);
                    }catch(Exception ex){
                        Log.d("Exception", "Couldn't firebase chordname");
                    }
                    etListName.setText("");
                    // Scrolls to the new row, which is always last, and hides the add panel.
                    lv_fav_items.setSelection(adapter.getCount()-1);
                    rlout.setVisibility(View.GONE);

                }else if(etListName.getText().toString().length()<1){
                    Toast.makeText(getActivity(), "Please enter a list name!", Toast.LENGTH_LONG).show();
                }
                else if(defaultSet.contains(etListName.getText().toString()))
                {
                    Toast.makeText(getActivity(), "List already exists!", Toast.LENGTH_LONG).show();
                }
            }
        });
        lv_fav_items.setListener(new OnSwipeListItemClickListener() {
            @Override
            public void OnClick(View v, int position) {
                // The position indexes infoData, which is in the same order as the adapter rows;
                // the name is passed to Screen_ShowFav as the "favlistname" extra.
                String favlistname= infoData.get(position);
                Intent screen_showfav = new Intent(getActivity(), com.telnovia.a3000chords.Screen_ShowFav.class);
                screen_showfav.putExtra("favlistname", favlistname);


                // Starts the screen with a right-to-left slide, then closes this dialog.
                Bundle animationbundle = ActivityOptions.makeCustomAnimation(getActivity().getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(screen_showfav,
                        animationbundle);
                favdialog.dismiss();
            }

            @Override
            public boolean OnLongClick(View v, int position) {
                // Long press opens the row's swipe controls; returning true consumes the event.
                lv_fav_items.openswipe(position);
                return true;
            }

            @Override
            public void OnControlClick(int viewID, View v, final int position) {
                switch (viewID) {
                    // Modify only shows a toast with the row position; no data changes.
                    case R.id.modify:
                        Toast.makeText(getActivity(), "You will modify item " + position, Toast.LENGTH_LONG).show();
                        break;
                    // Delete asks for confirmation before changing anything.
                    case R.id.delete:
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle("Confirm Delete");
                        alertDialog.setMessage("Are you sure you want to delete this list?");
                        alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {

                                    // Order matters: the list's own stored set is deleted, then
                                    // "default" is re-read from storage, the name removed and
                                    // written back, and only after that is the row removed from
                                    // infoData, since after infoData.remove(position) the index
                                    // points to a different list.
                                    cf.mdelete_set(infoData.get(position));
                                    defaultSet = cf.mread_set("default");
                                    defaultSet.remove(infoData.get(position));
                                    cf.mwrite_set("default", defaultSet);
                                    infoData.remove(position);
                                    adapter.notifyDataSetChanged();
                                    lv_fav_items.closeAllSwipeListViewScroll();
                                }catch(Exception e)
                                {
                                    // Any exception in these steps shows this toast, and steps
                                    // already done are kept.
                                    Toast.makeText(getActivity(), "Can not delete!", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                        break;
                }

            }
        }, new int[]{R.id.modify, R.id.delete});
    }
    /**
     * The host activity implements this to receive Uris from onButtonPressed; onAttach rejects any
     * host that doesn't.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
