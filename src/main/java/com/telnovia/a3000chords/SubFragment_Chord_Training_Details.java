/*
 * Runs one chord lesson as a fragment. It shows a chord diagram, plays its strings, then quizzes
 * the learner on every chord unlocked so far before unlocking the next one. current_chord_size is
 * the newest unlocked index, and every quiz draws from indices 0 through it. Control passes
 * between taps and timers: the learn view, then quiz_setup builds a question, onClick grades it,
 * and the lesson moves to the next question, the next chord or a completion dialog; startclock's
 * timeout opens a fail dialog instead. After each correct answer, progress and accuracy
 * percentages are written to settings keyed by the lesson name, and two interstitial ads are
 * preloaded for non-premium users.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Implements View.OnClickListener so that every generated answer button shares one onClick, which
 * finds the chord index again from the button id.
 */
public class SubFragment_Chord_Training_Details extends Fragment implements View.OnClickListener {

    /**
     * Font size in dip for the answer buttons, taken from one twenty-sixth of the screen width.
     */
    float textSizeDp;
    float screenWidthPx;
    /**
     * Used both as the answer button side length in pixels and as the chord name size in dip.
     */
    float sixthOfScreenWidth;
    Boolean loaded = false;
    TextView chordname;
    TextView play;
    TextView taptocontinue;
    TextView heading;
    TextView timeoutdisplay;
    ImageView clock;
    RelativeLayout quizpanel;
    RelativeLayout actionbox;
    RelativeLayout actionbox_daddy;
    RelativeLayout main_box_chord;
    LinearLayout chord;
    String lesson_name;
    /**
     * Chord codes in lesson order; quiz indices, button ids and current_chord_size all point into
     * this array.
     */
    String[] lesson_chords;
    /**
     * Index of the newest unlocked chord, starting at 0. Quizzes use chords 0 through this index,
     * so a stage with value k has k + 1 candidates.
     */
    int current_chord_size = 0;
    /**
     * Only the value "quiz" is checked, by the diagram's click handler; "learn" and "training"
     * both mean the learner is viewing a chord.
     */
    String cactivity = "learn";
    /**
     * Index of the chord being asked. generate_random reads it so that a new question never
     * repeats the previous chord.
     */
    int quizrandom = 0;
    /**
     * Questions asked in the current stage; it is reset to 0 when the next chord is unlocked.
     */
    int quiznum = 0;
    /**
     * Questions set up across the whole lesson. It feeds the progress percentage and the ad shown
     * at the tenth question.
     */
    int overall_quiz_number = 0;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    final common_functions commonFunctions = new common_functions();
    private String mParam1, mParam2;
    SQLiteDatabase database;
    View customDialogView;
    View d_customDialogView;
    String[] current_chords;
    /**
     * Correct answers given on the first click of a question; these make up the accuracy
     * percentage.
     */
    int onego_correct = 0;
    private ProgressBar game_progress;
    private TextView pwval;
    private CFAlertDialog dep_progress;
    /**
     * Pending 500 ms step that unlocks the next chord after a stage ends; it is cancelled in
     * onDestroyView.
     */
    CountDownTimer cdt_ans;
    /**
     * The running 11-second answer clock; only one exists at a time because startclock cancels the
     * previous one.
     */
    CountDownTimer timer_task;
    /**
     * Holds only the most recent delayed chord playback.
     */
    CountDownTimer cdt_play;
    /**
     * True once the current question has had any click, so only a first-click correct answer
     * raises onego_correct.
     */
    Boolean acc_calculated = false;

    private OnFragmentInteractionListener mListener;
    CFAlertDialog alertDialog;
    private InterstitialAd mInterstitial;
    private InterstitialAd mInterstitial_3;

    public SubFragment_Chord_Training_Details() {
    }

    /**
     * Stores only param1 and param2. Callers must also put a "lesson_chords" string into the
     * arguments, because onCreate splits it without a null check.
     */
    public static SubFragment_Chord_Training_Details newInstance(String param1, String param2) {
        SubFragment_Chord_Training_Details fragment = new SubFragment_Chord_Training_Details();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            lesson_name = getArguments().getString("lesson_name");
            // Splits the comma-separated codes into lesson order. An empty string would give one
            // empty code.
            lesson_chords = getArguments().getString("lesson_chords").split(",");
        }

        // For example, 1080 px gives sixthOfScreenWidth = 180, so chord names hit the 100 cap and
        // option buttons are 177 px square.
        screenWidthPx = getResources().getDisplayMetrics().widthPixels;
        // The result goes to setTextSize as dip on the answer buttons, so their text follows the
        // screen width.
        textSizeDp = Screen_Guitar_Simulator.convertPixelsToDp(screenWidthPx / 26.0f, App_World.getGlobalAppContext());
        sixthOfScreenWidth = screenWidthPx / 6.0f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subfragment_chord_training_details, container, false);
        main_box_chord = view.findViewById(R.id.main_box_chord);
        chordname = view.findViewById(R.id.chordname);
        taptocontinue = view.findViewById(R.id.taptocontinue);
        heading = view.findViewById(R.id.heading);
        timeoutdisplay = view.findViewById(R.id.timeoutdisplay);
        clock = view.findViewById(R.id.clock);
        chord = view.findViewById(R.id.chord);
        // Tapping the diagram replays its sound. During a quiz that is the asked chord; otherwise
        // it is the newest unlocked chord, which is the one on display.
        chord.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (cactivity.equals("quiz")) {
                    play_code(commonFunctions.xcode(lesson_chords[quizrandom]), 50);
                } else {
                    play_code(commonFunctions.xcode(lesson_chords[current_chord_size]), 50);
                }
            }
        });
        // Dark mode only changes the diagram container to black; everything else keeps its layout
        // colours.
        if(commonFunctions.read_setting(getActivity(),"darkmode").equals("true")) {
            chord.setBackgroundColor(Color.BLACK);
        }
        quizpanel = view.findViewById(R.id.quizpanel);
        actionbox = view.findViewById(R.id.actionbox);
        actionbox_daddy = view.findViewById(R.id.actionbox_daddy);
        // Advances the learn phase. When only chord 0 is unlocked, the tap unlocks chord 1 without
        // a quiz, because a quiz needs two choices. After that, each tap starts the quiz for the
        // current stage.
        actionbox_daddy.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (current_chord_size < 1) {
                    current_chord_size += 1;
                    load_fretboard(lesson_chords[current_chord_size]);
                    chordname.setText(common_functions.music_text(commonFunctions.xname(lesson_chords[current_chord_size])));
                    // Names longer than four characters get a fixed 70 dip. Shorter ones get
                    // sixthOfScreenWidth, capped at 100.
                    if (commonFunctions.xname(lesson_chords[current_chord_size]).length() > 4) {
                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70f);
                    } else {
                        if (sixthOfScreenWidth < 100) {
                            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sixthOfScreenWidth);
                        } else {
                            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100f);
                        }
                    }
                    play_code(commonFunctions.xcode(lesson_chords[current_chord_size]), 50);
                } else {
                    // Short delay before the question is built so the tap ends first.
                    quiz_setup(50);
                }
            }
        });
        game_progress = view.findViewById(R.id.game_progress);
        CC_ProgressDrawable cc = new CC_ProgressDrawable(0xdd787a7a, 0x44787a7a);
        game_progress.setProgressDrawable(cc);
        game_progress.setProgress(0);
        pwval = view.findViewById(R.id.pwval);
        return view;
    }

    private void load_Interstitial_Ad() {
        // The unit id comes from Firebase Remote Config, unless the string resource marks an
        // emulator build; then a test unit id is used.
        String INT_TRAINING_EXERCISE = App_World.getmFirebaseRemoteConfig().getString("int_training_exercise");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        String int_training_exercise_id = "";
        if(getString(R.string.admob_setasemulator).equals("true")){
            int_training_exercise_id = getString(R.string.test_int_training_exercise);
        }else{
            int_training_exercise_id = INT_TRAINING_EXERCISE;
        }

        InterstitialAd.load(getContext(),  int_training_exercise_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitial = interstitialAd;
                        Log.d("Ad", "onAdLoaded");
                        mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                load_Interstitial_Ad();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mInterstitial = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("Ad", loadAdError.getMessage());
                        // A failed load leaves the field null, and callers check for null before
                        // showing.
                        mInterstitial = null;
                    }
                });

    }

    private void load_Interstitial_Ad_3() {
        // Same flow as load_Interstitial_Ad, but this ad is shown by quiz_setup when the overall
        // question count reaches 10.
        String INTERSTITIAL_AD_UNIT_ID = App_World.getmFirebaseRemoteConfig().getString("interstitial_ad_unit_id");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        String interstitial_ad_unit_id = "";
        if(getString(R.string.admob_setasemulator).equals("true")){
            interstitial_ad_unit_id = getString(R.string.test_interstitial_ad_unit_id);
        }else{
            interstitial_ad_unit_id = INTERSTITIAL_AD_UNIT_ID;
        }
        InterstitialAd.load(getContext(), interstitial_ad_unit_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitial_3 = interstitialAd;
                        Log.d("Ad", "onAdLoaded3");
                        mInterstitial_3.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                load_Interstitial_Ad_3();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mInterstitial_3 = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("Ad", loadAdError.getMessage());
                        mInterstitial_3 = null;
                    }
                });

    }


    /**
     * Builds one quiz question after wait milliseconds. It picks a new asked chord, shows its
     * diagram with a "?" name and lays out answer buttons in quizpanel. The clock is started right
     * away, not after the delay, except when the ad is shown instead.
     */
    public void quiz_setup(int wait) {
        new CountDownTimer(wait, wait) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    // A new question reopens accuracy counting for its first click.
                    acc_calculated = false;
                    overall_quiz_number += 1;
                    timeoutdisplay.setVisibility(View.VISIBLE);
                    clock.setVisibility(View.VISIBLE);
                    heading.setText("QUIZ");
                    main_box_chord.setBackgroundResource(R.drawable.gradient_quiz);
                    quiznum += 1;
                    // Stops taps on the action box from starting another quiz while this one is
                    // open.
                    actionbox_daddy.setClickable(false);
                    // Needs current_chord_size of at least 1; otherwise generate_random has no
                    // other index to return.
                    quizrandom = generate_random();
                    cactivity = "quiz";
                    load_fretboard(lesson_chords[quizrandom]);
                    chordname.setText("?");
                    // Hook for subclasses; the base version does nothing.
                    quiz_chord_loaded();
                    if (sixthOfScreenWidth < 100) {
                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sixthOfScreenWidth);
                    } else {
                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100f);
                    }
                    // Clears the previous question's buttons or the "Tap to continue" text.
                    quizpanel.removeAllViews();
                    LinearLayout ll = new LinearLayout(getContext());

                    ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(1, 0, 1, 0);
                    List<String> generated_options = new ArrayList<>();

                    // With six or more candidates, five buttons are shown; otherwise every
                    // unlocked chord gets a button.
                    if (current_chord_size > 4) {
                        // Position 0 to 4 where the asked index is inserted, so the right answer
                        // is always among the five shown.
                        int correctAnswerAt = new Random().nextInt(5);
                        List<Integer> options = new ArrayList<>();
                        // The loop fills six entries of unique indices, and only the first five
                        // become buttons. For example, with current_chord_size 6 and
                        // correctAnswerAt 2, entries 0 and 1 are random indices other than
                        // quizrandom, entry 2 is quizrandom, and the rest are random.
                        while (options.size() <= 5) {
                            if (options.size() == correctAnswerAt) {
                                options.add(quizrandom);
                            }
                            Integer a = new Random().nextInt(current_chord_size + 1);
                            if (!options.contains(a) && a != quizrandom) {
                                options.add(a);
                            }
                        }
                        // Buttons come in the order of the options list, so the correct one sits
                        // at correctAnswerAt.
                        for (int i = 0; i <= 4; i++) {
                            TextView btn_option = new TextView(getContext());
                            btn_option.setText(common_functions.music_text(commonFunctions.xname(lesson_chords[options.get(i)])));
                            btn_option.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                            btn_option.setWidth((int) sixthOfScreenWidth - 3);
                            btn_option.setHeight((int) sixthOfScreenWidth - 3);
                            btn_option.setTag(commonFunctions.xname(lesson_chords[options.get(i)]));
                            btn_option.setLayoutParams(lp);
                            btn_option.setBackgroundResource(R.drawable.op_panel_button);
                            btn_option.setGravity(Gravity.CENTER);
                            // onClick subtracts 5000 from this id to recover the lesson index.
                            // Replaced options keep this id too.
                            btn_option.setId(5000 + options.get(i));
                            btn_option.setTypeface(Typeface.DEFAULT_BOLD);
                            btn_option.setOnClickListener(SubFragment_Chord_Training_Details.this);
                            btn_option.setScaleX(1);
                            btn_option.setScaleY(1);

                            Random r = new Random();
                            // replace duplicate-looking options with a random chord name not in the lesson
                            if ((chord.getTag().equals(commonFunctions.xname(lesson_chords[options.get(i)])) && quizrandom != options.get(i)) || generated_options.contains(commonFunctions.xname(lesson_chords[options.get(i)]))) {
                                String suggested_query = "";
                                do {
                                    // Draws until the name is outside the lesson, not the asked
                                    // chord, shorter than five characters and not already offered.
                                    // The array needs at least 550 entries for this index.
                                    int randomIndex = r.nextInt(550);
                                    String[] term = getResources().getStringArray(R.array.query_suggestions);
                                    suggested_query = term[randomIndex];
                                } while (Arrays.asList(lesson_chords).contains(suggested_query) || suggested_query.equals(chord.getTag()) || suggested_query.length() >= 5 || generated_options.contains(suggested_query));
                                btn_option.setText(common_functions.music_text(suggested_query));
                                btn_option.setTag(suggested_query);
                                generated_options.add(suggested_query);
                            } else {
                                generated_options.add(commonFunctions.xname(lesson_chords[options.get(i)]));
                            }
                            ll.addView(btn_option);
                        }
                    } else {
                        // In the small pool, buttons follow lesson order, so the correct answer is
                        // always at index quizrandom.
                        for (int i = 0; i <= current_chord_size; i++) {
                            TextView btn_option = new TextView(getContext());
                            btn_option.setText(common_functions.music_text(commonFunctions.xname(lesson_chords[i])));
                            btn_option.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                            btn_option.setWidth((int) sixthOfScreenWidth - 3);
                            btn_option.setHeight((int) sixthOfScreenWidth - 3);
                            btn_option.setTag(commonFunctions.xname(lesson_chords[i]));
                            btn_option.setLayoutParams(lp);
                            btn_option.setBackgroundResource(R.drawable.op_panel_button);
                            btn_option.setGravity(Gravity.CENTER);
                            btn_option.setId(5000 + i);
                            btn_option.setTypeface(Typeface.DEFAULT_BOLD);
                            btn_option.setOnClickListener(SubFragment_Chord_Training_Details.this);
                            btn_option.setScaleX(1);
                            btn_option.setScaleY(1);
                            Random r = new Random();
                            // replace duplicate-looking options with a random chord name not in the lesson
                            if ((chord.getTag().equals(commonFunctions.xname(lesson_chords[i])) && quizrandom != i) || generated_options.contains(commonFunctions.xname(lesson_chords[i]))) {
                                String suggested_query = "";
                                do {
                                    int randomIndex = r.nextInt(550);
                                    String[] term = getResources().getStringArray(R.array.query_suggestions);
                                    suggested_query = term[randomIndex];
                                } while (Arrays.asList(lesson_chords).contains(suggested_query) || suggested_query.equals(chord.getTag()) || suggested_query.length() >= 5 || generated_options.contains(suggested_query));
                                btn_option.setText(common_functions.music_text(suggested_query));
                                btn_option.setTag(suggested_query);
                                generated_options.add(suggested_query);
                            } else {
                                generated_options.add(commonFunctions.xname(lesson_chords[i]));
                            }

                            ll.addView(btn_option);
                        }
                    }
                    quizpanel.addView(ll);
                    ll.setGravity(Gravity.CENTER);
                    // Plays a flip animation on the card; it is found through the activity, so it
                    // needs the fragment to be attached.
                    Animation animOpacity = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_horizontal_quiz);
                    View view = getActivity().findViewById(R.id.main_box_chord);
                    view.startAnimation(animOpacity);
                } catch (Exception e) {
                    Log.d("Exception", "quiz_setup onFinish - Expected on back click");
                }
            }
        }.start();
        // Runs before the delayed onFinish raises overall_quiz_number, so it sees the count of
        // earlier questions. For a non-premium user with the ad loaded, the ad is shown on that
        // setup and startclock is not called.
        if (overall_quiz_number == 10 && commonFunctions.premium(getActivity()) != true) {
            if (mInterstitial_3 != null) {
                mInterstitial_3.show(getActivity());
            } else {
                startclock();
            }

        } else {
            startclock();
        }
    }

    /**
     * Draws uniformly from 0 to current_chord_size and draws again while the result equals the
     * previous quizrandom. For example, with current_chord_size 1 and quizrandom 0, it always
     * returns 1.
     */
    public int generate_random() {
        Random r = new Random();
        int newrand = r.nextInt(current_chord_size + 1);
        while (newrand == quizrandom) {
            newrand = r.nextInt(current_chord_size + 1);
        }
        return newrand;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ads are requested only for non-premium users; the show sites check premium again.
        if(commonFunctions.premium(getActivity()) != true) {
            load_Interstitial_Ad();
        }
        if(commonFunctions.premium(getActivity()) != true) {
            load_Interstitial_Ad_3();
        }

        // The first chord is shown as soon as the view exists; the longer 300 ms delay plays it
        // after the view settles.
        load_fretboard(lesson_chords[current_chord_size]);
        chordname.setText(common_functions.music_text(commonFunctions.xname(lesson_chords[current_chord_size])));
        if (commonFunctions.xname(lesson_chords[current_chord_size]).length() > 4) {
            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70f);
        } else {
            if (sixthOfScreenWidth < 100) {
                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sixthOfScreenWidth);
            } else {
                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100f);
            }
        }
        play_code(commonFunctions.xcode(lesson_chords[current_chord_size]), 300);
    }

    /**
     * Cancels the answer clock; before the first quiz it is null, and the catch absorbs that.
     */
    public void onDestroyView() {
        super.onDestroyView();
        try {
            timer_task.cancel();
        } catch (Exception e) {
        }
        // The next-chord step of a finished round (cdt_ans) needs the views and the activity.
        stopCountDownTimer();
    }

    /**
     * Pausing cancels the answer clock, and onResume does not restart it.
     */
    public void onPause() {
        super.onPause();
        try {
            timer_task.cancel();
        } catch (Exception e) {
        }
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Starts an 11-second countdown for the current question. Every tick shows whole seconds left,
     * and running out opens the fail dialog with Continue, Restart and Quit.
     */
    public void startclock() {
        // Cancelling first keeps only one clock running, so an old clock cannot fire a timeout
        // during a new question.
        if (timer_task != null) {
            timer_task.cancel();
        }
        // 11000 ms with 1000 ms ticks shows about 10 down to 0 rather than starting at 11.
        timer_task = new CountDownTimer(11000, 1000) {
            public void onTick(long millisUntilFinished) {
                timeoutdisplay.setText(Long.toString(millisUntilFinished / 1000));
                // In the last five seconds (shown values 5 to 0), every tick plays a tick sound
                // and shakes the clock.
                if (millisUntilFinished / 1000 < 6) {
                    try {
                        SoundManager.play(SoundManager.clock_tiktok_id);
                        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.clock_shake);
                        View view = getActivity().findViewById(R.id.clock);
                        view.startAnimation(shake);
                    } catch (Exception e) {
                        Log.d("eexcept", "animation shake");
                    }
                }
            }

            // The dialog can't be cancelled, so the learner must choose one of its three buttons.
            public void onFinish() {
                try {
                    SoundManager.play(SoundManager.timeout_id);
                    customDialogView = getLayoutInflater().inflate(R.layout.dialog_chord_training_quiz_fail, null);
                    alertDialog = new CFAlertDialog.Builder(getContext())
                            .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                            .setFooterView(customDialogView)
                            .setCancelable(false)
                            .create();
                    alertDialog.show();
                    MaterialButton btn_continue = customDialogView.findViewById(R.id.btn_continue);
                    btn_continue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            // Continue only closes the dialog and may show an ad; the quiz state
                            // stays as it was, and the timed-out question keeps its buttons and
                            // has no clock.
                            if (commonFunctions.premium(getActivity()) != true && mInterstitial != null) {
                                mInterstitial.show(getActivity());
                            }
                        }
                    });
                    MaterialButton btn_restart = customDialogView.findViewById(R.id.btn_restart);
                    btn_restart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            // Restart returns to the start of the lesson: every counter goes to 0,
                            // chord 0 is shown and the action box is enabled again. Saved progress
                            // settings are not rewritten here.
                            current_chord_size = 0;
                            quizrandom = 0;
                            quiznum = 0;
                            onego_correct = 0;
                            overall_quiz_number = 0;
                            game_progress.setProgress(0);
                            pwval.setText("0%");
                            timeoutdisplay.setVisibility(View.INVISIBLE);
                            clock.setVisibility(View.INVISIBLE);
                            heading.setText("Learn Chord");
                            main_box_chord.setBackgroundResource(R.drawable.gradient_bigcard);
                            quizpanel.removeAllViews();
                            tap_to_continue_textview(quizpanel);
                            actionbox_daddy.setClickable(true);
                            cactivity = "training";

                            load_fretboard(lesson_chords[current_chord_size]);
                            chordname.setText(common_functions.music_text(commonFunctions.xname(lesson_chords[current_chord_size])));
                            if (commonFunctions.xname(lesson_chords[current_chord_size]).length() > 4) {
                                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70f);
                            } else {
                                if (sixthOfScreenWidth < 100) {
                                    chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sixthOfScreenWidth);
                                } else {
                                    chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100f);
                                }
                            }
                            play_code(commonFunctions.xcode(lesson_chords[current_chord_size]), 50);
                        }
                    });
                    MaterialButton btn_quit = customDialogView.findViewById(R.id.btn_quit);
                    btn_quit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            // The "fav_training" lesson closes its activity; any other lesson
                            // swaps the container to the training menu.
                            if (lesson_name.equals("fav_training")) {
                                getActivity().finish();
                            } else {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                fm.beginTransaction().replace(R.id.container, menu_fragment()).commit();
                            }

                        }
                    });

                } catch (Exception e) {
                    Log.d("Exceptions", "I dont know");
                }
            }

        }.start();
    }

    /**
     * Total questions in a lesson of n chords: the sum of 2i for i from n down to 2. This matches
     * stages with 2 to n unlocked chords, each asking twice its chord count. For example, n = 4
     * gives 8 + 6 + 4 = 18; n = 1 gives 0.
     */
    public int cal_total_quiznum() {
        int total_lesson_chords_length = lesson_chords.length;
        int quiznum_total = 0;
        for (int i = total_lesson_chords_length; i > 1; i--) {
            quiznum_total += i * 2;
        }
        return quiznum_total;
    }

    /**
     * Adds a centred grey "Tap to continue" hint to the given layout; callers clear the layout
     * first.
     */
    public void tap_to_continue_textview(RelativeLayout rl) {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(getContext());
        tv.setText("Tap to continue");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        tv.setTextColor(Color.parseColor("#9A9D9E"));
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        ll.addView(tv);
        rl.addView(ll);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Cancels the stage-advance and playback timers. A null timer throws inside the try, and the
     * catch swallows it.
     */
    public void stopCountDownTimer() {
        try {
            cdt_ans.cancel();
            cdt_play.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Grades an answer button. A correct answer stops the clock, saves progress and accuracy, then
     * asks the next question, unlocks the next chord or shows the completion dialog. A wrong
     * answer only shakes the diagram and plays a sound, and the clock keeps running.
     */
    @Override
    public void onClick(View v) {
        try {
            // option buttons carry the chord index offset by 5000 as their id
            int trimmed_id = v.getId() - 5000;
            // Views whose id is outside the offset range, such as those with no id, are ignored.
            if (trimmed_id <= lesson_chords.length && trimmed_id >= 0) {
                // A matching name also counts as correct, so a button naming the asked chord is
                // accepted whatever its index.
                if (trimmed_id == quizrandom || chord.getTag().toString().equals(v.getTag().toString())) {
                    // Counts toward accuracy only when this is the question's first click.
                    if (acc_calculated == false) {
                        onego_correct += 1;
                    }
                    v.setBackgroundResource(R.drawable.op_circle_correct);
                    // Disabling the correct button blocks a second grading of the same answer
                    // while the next question is delayed.
                    v.setClickable(false);
                    play_right_answer_sound();
                    timer_task.cancel();
                    // Progress percentage. For example, a 4-chord lesson has 18 questions, and
                    // after the 9th question floor(100.0 / 18 × 9) = 50.
                    int skill_progress = (int) Math.floor((100.0 / cal_total_quiznum()) * overall_quiz_number);
                    commonFunctions.write_setting(getActivity(), lesson_name, String.valueOf(skill_progress));
                    // Accuracy as first-click correct answers over all lesson questions, so it
                    // only reaches 100 at the end. For example, 9 first-try answers out of 18
                    // gives 50.
                    int skill_accuracy = (int) Math.floor((double) onego_correct / cal_total_quiznum() * 100);
                    commonFunctions.write_setting(getActivity(), lesson_name + "_acc", String.valueOf(skill_accuracy));
                    game_progress.setProgress(skill_progress);
                    pwval.setText(String.valueOf(skill_progress) + "%");
                    // A stage asks twice as many questions as it has chords. For example,
                    // current_chord_size 2 means 3 chords and 6 questions, and the next one is
                    // built 500 ms later.
                    if (quiznum < (current_chord_size + 1) * 2) {
                        quiz_setup(500);
                    } else {
                        // More chords remain, so the next one is unlocked after a pause; otherwise
                        // the lesson is complete.
                        if (current_chord_size < lesson_chords.length - 1) {
                            cdt_ans = new CountDownTimer(500, 500) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    timeoutdisplay.setVisibility(View.INVISIBLE);
                                    clock.setVisibility(View.INVISIBLE);
                                    main_box_chord.setBackgroundResource(R.drawable.gradient_bigcard);
                                    heading.setText("Learn Chord");
                                    quizpanel.removeAllViews();
                                    tap_to_continue_textview(quizpanel);
                                    actionbox_daddy.setClickable(true);
                                    quiznum = 0;
                                    cactivity = "training";
                                    // Shows the newly unlocked chord in learn mode; the next tap
                                    // on the action box starts the quiz that now includes it.
                                    current_chord_size += 1;
                                    load_fretboard(lesson_chords[current_chord_size]);
                                    chordname.setText(common_functions.music_text(commonFunctions.xname(lesson_chords[current_chord_size])));
                                    if (commonFunctions.xname(lesson_chords[current_chord_size]).length() > 4) {
                                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70f);
                                    } else {
                                        if (sixthOfScreenWidth < 100) {
                                            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sixthOfScreenWidth);
                                        } else {
                                            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100f);
                                        }
                                    }
                                    Animation right_to_left = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left);
                                    View view = getActivity().findViewById(R.id.main_box_chord);
                                    view.startAnimation(right_to_left);
                                    play_code(commonFunctions.xcode(lesson_chords[current_chord_size]), 50);
                                }
                            }.start();
                        } else {
                            // Completion dialog: its star rating and message come from the final
                            // accuracy.
                            customDialogView = getLayoutInflater().inflate(R.layout.dialog_completed_training, null);
                            RatingBar ratingbar = customDialogView.findViewById(R.id.ratingbar);
                            // Stars are whole numbers by integer division. For example, accuracy
                            // 87 gives 435, and 435 / 100 = 4 stars with the "Pretty Close"
                            // message.
                            int star_count = skill_accuracy * 5;
                            ratingbar.setRating(star_count / 100);
                            TextView accuracy_message = customDialogView.findViewById(R.id.msg);

                            if ((star_count / 100) == 5) {
                                accuracy_message.setText("Awesome! Well Done.");
                            } else if ((star_count / 100) == 4) {
                                accuracy_message.setText("Pretty Close! Keep on improving until you get 5 stars!");
                            } else if ((star_count / 100) == 3) {
                                accuracy_message.setText("Hmm..! Improve on accuracy.");
                            } else if ((star_count / 100) == 2) {
                                accuracy_message.setText("Don't loose heart! You can get better at it.");
                            } else if ((star_count / 100) == 1) {
                                accuracy_message.setText("Try Again! Memorize chords before quiz.");
                            } else if ((star_count / 100) == 0) {
                                accuracy_message.setText("Oh no! You need to memorize chords.");
                            }

                            alertDialog = new CFAlertDialog.Builder(getContext())
                                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                                    .setFooterView(customDialogView)
                                    .setCancelable(false)
                                    .create();

                            alertDialog.show();
                            MaterialButton btn_continue = customDialogView.findViewById(R.id.btn_continue);
                            btn_continue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    if(lesson_name.equals("fav_training")){
                                        getActivity().finish();
                                    }else {
                                        FragmentManager fm = getActivity().getSupportFragmentManager();
                                        fm.beginTransaction().replace(R.id.container, menu_fragment()).commit();
                                    }
                                }
                            });

                        }
                    }

                } else {
                    // A wrong answer does not disable the button or stop the clock, so the learner
                    // can try again before the timeout.
                    Animation wrongshake = AnimationUtils.loadAnimation(getContext(), R.anim.wrong_answer_shake);
                    View view = getActivity().findViewById(R.id.chord);
                    view.startAnimation(wrongshake);
                    play_wrong_answer_sound();
                }
                // Set after either outcome, so a correct answer after a wrong one does not add to
                // onego_correct.
                acc_calculated = true;
            }

        } catch (Exception e) {
            Log.d("Exception", "onClick - Answer button was clicked. May be Expected ");
        }
    }

    /**
     * The training menu that Quit and the completion dialog return to.
     */
    protected Fragment menu_fragment() {
        return Fragment_Chord_Training_Main.newInstance("", "");
    }

    /**
     * Runs once a quiz question's chord is in place; the diagram and the "?" stay shown here.
     */
    protected void quiz_chord_loaded() {
    }

    public void load_fretboard_oxo(String encoded_chordname) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host throws as
        // soon as it attaches.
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

    /**
     * Forwards the URI to the host; nothing happens once detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Draws one chord diagram into the chord container and tags the container with the chord's
     * name. quiz_setup and onClick read that tag to compare answers by name.
     */
    public void load_fretboard(String code) {
        String chord_name = commonFunctions.xname(code);
        String[] db_contents = commonFunctions.xfetch_row(chord_name);
        chord.removeAllViews();
        chord.setOrientation(LinearLayout.VERTICAL);
        String fretcode;
        int[] fingers;
        String[] labels;
        // A code with a dash after its first character picks a voicing column: a code ending in
        // "-5" reads the frets from column 5, the fingers from column 6 and the labels from column
        // 7. Without a dash, columns 2, 3 and 4 are used.
        if (code.indexOf("-") > 0) {
            String chordposition = code.split("-")[1];
            int intchordposition = Integer.parseInt(chordposition);
            fretcode = db_contents[intchordposition];
            fingers = common_functions.StringArrToIntArr(db_contents[intchordposition + 1].toCharArray());
            // Zeros in the label list become spaces before splitting on commas.
            labels = db_contents[intchordposition + 2].replace("0", " ").split(",");
        } else {
            fretcode = db_contents[2];
            fingers = common_functions.StringArrToIntArr(db_contents[3].toCharArray());
            labels = db_contents[4].replace("0", " ").split(",");
        }


        // The fret code is turned into an int array for ChordView, together with the finger
        // numbers and labels.
        int[] chords = commonFunctions.processchar(fretcode);
        ChordView chordview = new ChordView(getContext());
        chordview.setShape(chords, " ", fingers, labels);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = 0;
        chord.addView(chordview, lp);

        // Set after the diagram is drawn, so the tag always names the chord now on display.
        chord.setTag(chord_name);
    }

    /**
     * Maps the two-character marks "00" to "O" and "xx" to "X"; any other code gives an empty
     * string.
     */
    public String process_fb_top(String code) {
        if (code.equals("00")) {
            return "O";
        } else if (code.equals("xx")) {
            return "X";
        } else return "";
    }


    public void play_wrong_answer_sound() {
        SoundManager.play(SoundManager.wrong_answer_id);
    }

    public void play_right_answer_sound() {
        SoundManager.play(SoundManager.right_answer_id);
    }

    /**
     * Plays a chord after a delay. The timer waits play_after_x_millisec once, then starts the
     * async player with the code. Each call replaces cdt_play, so only the latest playback can be
     * cancelled.
     */
    public void play_code(final String ccode, int play_after_x_millisec) {
        cdt_play = new CountDownTimer(play_after_x_millisec, play_after_x_millisec) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                String[] sd = {ccode, "", ""};
                new Play_Chord_Async().execute(sd);
            }
        }.start();
    }

    /**
     * Plays each string's sample in the background. The code is read as six two-character pairs,
     * and pairs 10–11 down to 0–1 are mapped to string_e1, a, d, g, b and e.
     */
    private class Play_Chord_Async extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String[] instrument_chord = new String[3];
            instrument_chord[0] = params[0];

            // A pair starting with "x" skips that string. A pair starting with "0" uses its second
            // digit as the fret index; for example, "03" at positions 10–11 plays string_e1_id[3].
            // The code needs at least 12 characters.
            if (!(String.valueOf(instrument_chord[0].charAt(10)).equals("x"))) {
                if ((String.valueOf(instrument_chord[0].charAt(10))).equals("0")) {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(instrument_chord[0].charAt(11))]);
                } else {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(instrument_chord[0].charAt(10) + instrument_chord[0].charAt(11))]);
                }
            }
            if (!(String.valueOf(instrument_chord[0].charAt(8)).equals("x"))) {
                if ((String.valueOf(instrument_chord[0].charAt(8))).equals("0")) {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(instrument_chord[0].charAt(9))]);
                } else {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(instrument_chord[0].charAt(8) + instrument_chord[0].charAt(9))]);
                }
            }
            if (!(String.valueOf(instrument_chord[0].charAt(6)).equals("x"))) {
                if ((String.valueOf(instrument_chord[0].charAt(6))).equals("0")) {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(instrument_chord[0].charAt(7))]);
                } else {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(instrument_chord[0].charAt(6) + instrument_chord[0].charAt(7))]);
                }
            }
            if (!(String.valueOf(instrument_chord[0].charAt(4)).equals("x"))) {
                if ((String.valueOf(instrument_chord[0].charAt(4))).equals("0")) {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(instrument_chord[0].charAt(5))]);
                } else {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(instrument_chord[0].charAt(4) + instrument_chord[0].charAt(5))]);
                }
            }
            if (!(String.valueOf(instrument_chord[0].charAt(2)).equals("x"))) {
                if ((String.valueOf(instrument_chord[0].charAt(2))).equals("0")) {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(instrument_chord[0].charAt(3))]);
                } else {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(instrument_chord[0].charAt(2) + instrument_chord[0].charAt(3))]);
                }
            }
            if (!(String.valueOf(instrument_chord[0].charAt(0)).equals("x"))) {
                if ((String.valueOf(instrument_chord[0].charAt(0))).equals("0")) {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(instrument_chord[0].charAt(1))]);
                } else {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(instrument_chord[0].charAt(0) + instrument_chord[0].charAt(1))]);
                }
            }
            loaded = true;
            return "";
        }

        @Override
        public void onPostExecute(final String playbutton) {
        }
    }
}
