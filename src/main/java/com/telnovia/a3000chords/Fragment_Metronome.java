/*
 * Runs a metronome. Seek bars set beats per bar (at least 1), subdivisions and tempo (at least 40
 * bpm), and loadpanel draws one grey circle per beat. The Start/Stop button drives a
 * java.util.Timer that fires once per beat and hands each tick to the fragment's Handler, which
 * lights the current marker red, greys the previous one and plays a strong or weak click through
 * SoundManager. The timer exists only between startTimer and stoptimertask: a tempo change
 * rebuilds it, while a beats change rebuilds the markers that the running tick reads. Non-premium
 * users may also get an interstitial ad when the arguments carry insadvert "true".
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_Metronome extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button start;
    SeekBar sb_beats, sb_subdivisions, sb_tempo;
    TextView value_beats, value_subdivisions, value_tempo;
    TableLayout panellayout;
    TableRow tr;
    /**
     * Holds the markers in beat order and is rebuilt by loadpanel. The tick's index x points into
     * this list, so it must hold get_beats() entries whenever a tick runs.
     */
    private ArrayList<TextView> buttons = null;
    /**
     * Milliseconds between ticks, recomputed on every startTimer call.
     */
    int tickInterval;
    CheckBox stressFirst;
    private InterstitialAd mInterstitial;

    private OnFragmentInteractionListener mListener;

    public static Fragment_Metronome newInstance(String param1, String param2) {
        Fragment_Metronome fragment = new Fragment_Metronome();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_Metronome() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Non-null only while ticking; the tempo listener and stoptimertask both test it to tell
     * whether the metronome is running.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * TimerTask.run executes on the Timer's own thread, so each tick's view and sound work is
     * posted through this Handler instead.
     */
    final Handler handler = new Handler();
    String insadvert="";

    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // Converts tempo to milliseconds per beat, truncated: 120 bpm gives 500 ms and 70 bpm
        // gives 857 ms. The first tick fires immediately, then ticks repeat at this fixed period.
        tickInterval = (int)((60/(double)get_tempo())*1000.0);
        timer.schedule(timerTask, 0, tickInterval);
    }

    public void stoptimertask() {
        // Markers are greyed only when a timer was running, so a second call does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
            for (TextView tv : buttons) {
                tv.setBackgroundResource(R.drawable.circle_grey);
            }
        }
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            // Beat index owned by this task; since each startTimer builds a fresh task, every
            // start or restart begins at beat 0.
            int x = 0;
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // The beat count is read as each tick runs, so it always matches the
                        // marker list that loadpanel last built.
                        int beats = get_beats();
                        // Wraps the index when it passes the last beat, including when the beat
                        // count has just been lowered below it.
                        if (x > beats - 1) x = 0;

                        buttons.get(x).setBackgroundResource(R.drawable.circle_red);
                        // play click
                        if (stressFirst.isChecked()) {
                            if (x == 0) SoundManager.play(SoundManager.tick_strong_id);
                            else SoundManager.play(SoundManager.tick_weak_id);
                        } else {
                            SoundManager.play(SoundManager.tick_weak_id);
                        }
                        // Greys the marker before x, wrapping from 0 to the last marker, then
                        // advances. With 4 beats the sequence is: light 0 and grey 3, light 1 and
                        // grey 0, and so on up to light 3 and grey 2; the next tick sees x = 4 and
                        // wraps to 0. With a single beat x stays 0 and its marker stays red.
                        if(beats != 1) {
                            if (x == 0){
                                buttons.get(beats - 1).setBackgroundResource(R.drawable.circle_grey);
                                x++;
                            }else {
                                buttons.get(x - 1).setBackgroundResource(R.drawable.circle_grey);
                                x++;
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            insadvert = bundle.getString("insadvert", "");
        }
        final View rootView = inflater.inflate(R.layout.fragment_metronome, container, false);
        panellayout = rootView.findViewById(R.id.panellayout);
        value_beats = rootView.findViewById(R.id.value_beats);
        value_subdivisions = rootView.findViewById(R.id.value_subdivisions);
        value_tempo = rootView.findViewById(R.id.value_tempo);
        sb_beats = rootView.findViewById(R.id.sb_beats);
        sb_subdivisions = rootView.findViewById(R.id.sb_subdivisions);
        sb_tempo = rootView.findViewById(R.id.sb_tempo);
        start = rootView.findViewById(R.id.start);
        stressFirst = rootView.findViewById(R.id.stressfirst);

        start.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View arg0) {
                // The button's label holds the state: "start" in any letter case means stopped.
                if (start.getText().toString().toLowerCase().equals("start")) {
                    startTimer();
                    start.setText("Stop");
                } else {
                    start.setText("Start");
                    stoptimertask();
                }
            }
        });

        sb_beats.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value_beats.setText(String.valueOf(get_beats()));
                // Rebuilding replaces the marker list that the running tick reads, so the beat
                // count takes effect without restarting the timer; the new markers all start grey.
                loadpanel();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sb_subdivisions.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value_subdivisions.setText(String.valueOf(get_subdivisions()));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sb_tempo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value_tempo.setText(String.valueOf(get_tempo()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A new tempo is applied only when the finger lifts, and only while running; the
                // rebuilt timer starts again at beat 0.
                if(timer != null) {
                    stoptimertask();
                    startTimer();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the labels and markers from the seek bars' initial positions before any listener
        // has fired.
        value_beats.setText(String.valueOf(get_beats()));
        value_subdivisions.setText(String.valueOf(get_subdivisions()));
        value_tempo.setText(String.valueOf(get_tempo()));
        loadpanel();
        common_functions common_variables = new common_functions();
        boolean  is_premium = common_variables.premium(getActivity());
        if(!is_premium) {
            if (insadvert.equals("true")) {
                load_Interstitial_Ad();
            }
        }
    }

    public void loadpanel() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final float width = displayMetrics.widthPixels;
        // Old rows are dropped and a new list is created, so markers never pile up across calls.
        panellayout.removeAllViews();

        buttons =new ArrayList<TextView>();
        for(int i = 0; i < get_beats(); i++) {
            // Starts a new row every eight markers; tr keeps the current row for the markers that
            // follow.
            if(i % 8 == 0) {
                tr = new TableRow(getActivity().getApplicationContext());
                panellayout.addView(tr);
            }

            TextView marker = new TextView(getActivity().getApplicationContext());
            TableRow.LayoutParams params = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            // The last eight markers get a start margin of 10, and any earlier ones get weight 1.
            // With 12 beats, markers 0 to 3 are weighted and markers 4 to 11 have margins.
            if((get_beats()-i)<9) {
                params.setMarginStart(10);
                marker.setLayoutParams(params);
            }else {
                params.weight=1;
                marker.setLayoutParams(params);
            }
            //each beat marker is an eleventh of the screen width
            // e.g. a 1080 px wide screen gives 98 px square markers.
            int markerSize = (int) width / 11;
            //setting controlled height and width
            marker.setWidth(markerSize);
            marker.setHeight(markerSize);
            marker.setPadding(10,2,10,0);
            marker.setBackgroundResource(R.drawable.circle_grey);
            marker.setGravity(Gravity.CENTER);
            // Gives markers the ids 5000 + beat index, so the first beat has id 5000.
            marker.setId(5000+i);
            marker.setTag("off");
            buttons.add(marker);
            tr.addView(marker);
        }
    }

    /**
     * Seek bar progress starts at 0, so beats and subdivisions are at least 1 and tempo is at
     * least 40.
     */
    private int get_beats() {
        return sb_beats.getProgress()+1;
    }

    private int get_subdivisions() {
        return sb_subdivisions.getProgress()+1;
    }

    private int get_tempo()  {
        return sb_tempo.getProgress()+40;
    }


    private void RunAnimation(View v) {
        Animation a = AnimationUtils.loadAnimation(this.getActivity(), R.anim.textanim);
        a.reset();
        v.clearAnimation();
        v.startAnimation(a);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws
        // immediately.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ticking stops with the view whose markers it lights; a new view starts from "Start".
        stoptimertask();
    }

    @Override
    public void onDetach() {
        // Resets the label and stops ticking; stoptimertask does nothing if onDestroyView already
        // cancelled the timer.
        super.onDetach();
        mListener = null;
        start.setText("Start");
        stoptimertask();
    }

    /**
     * Uses the same id choice as the tuner: the test unit when admob_setasemulator is "true",
     * otherwise the Remote Config value. The ad is shown as soon as it loads.
     */
    private void load_Interstitial_Ad() {
        String remote_unitid= App_World.getmFirebaseRemoteConfig().getString("interstitial_ad_unit_id");
        AdRequest adRequest = new AdRequest.Builder().build();
        String ad_unitid;
        if(getString(R.string.admob_setasemulator).equals("true")) {
            ad_unitid=getString(R.string.test_interstitial_ad_unit_id);
        }else {
            ad_unitid=remote_unitid;
        }
        InterstitialAd.load(getContext(), ad_unitid, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitial = interstitialAd;
                        // Shows the ad only while the fragment is attached to an activity that is
                        // not finishing.
                        if(getActivity()!=null && !getActivity().isFinishing()){
                            mInterstitial.show(getActivity());
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves no ad to show.
                        mInterstitial = null;
                    }
                });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
