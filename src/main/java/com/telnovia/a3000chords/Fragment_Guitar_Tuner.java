/*
 * Listens to the microphone and shows the pitch of each audio buffer as a tuner: a gauge needle
 * position, the letter of the nearest open guitar string, the frequency in Hz and a scrolling
 * visualizer. onViewCreated starts listening at once when RECORD_AUDIO is already held or the SDK
 * is below 23. Otherwise it asks for the permission, and onRequestPermissionsResult starts
 * listening on a grant. processaudio runs a TarsosDSP dispatcher on its own thread and posts each
 * pitch result to the UI thread, where readings from 30 to 400 Hz go to moveneedle and
 * processPitch. onDestroyView and onDetach stop the dispatcher, and non-premium users may get an
 * interstitial ad when the arguments carry insadvert "true".
 */
package com.telnovia.a3000chords;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;

public class Fragment_Guitar_Tuner extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Holds the ad from the last successful load in load_Interstitial_Ad; it is set to null after
     * a failed load.
     */
    private InterstitialAd mInterstitial;
    /**
     * Only the exact string "true" under the "insadvert" argument enables the interstitial; any
     * other value or a missing key leaves it off.
     */
    String insadvert="";

    TextView freq;
    /**
     * Set by processaudio and stopped in both onDestroyView and onDetach; it stays null until
     * listening starts, which both stop paths check.
     */
    AudioDispatcher dispatcher;
    CC_RecorderVisualizerView visualizerView;
    private GaugeView mGaugeView;
    Thread listen_sound;

    /**
     * Ties the requestPermissions call to its answer in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    PitchDetectionHandler pdh;

    private OnFragmentInteractionListener mListener;

    public Fragment_Guitar_Tuner() {
    }

    public static Fragment_Guitar_Tuner newInstance(String param1, String param2) {
        Fragment_Guitar_Tuner fragment = new Fragment_Guitar_Tuner();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // The ad flag is read here so that onViewCreated, which runs next, can check it.
            insadvert = bundle.getString("insadvert", "");
        }
        View rootView = inflater.inflate(R.layout.fragment_guitar_tuner, container, false);
        freq=rootView.findViewById(R.id.freq);
        visualizerView = rootView.findViewById(R.id.visualizer);
        mGaugeView = rootView.findViewById(R.id.gauge_view);
        // The needle rests at 0 and the label shows "-" until the first pitch that falls in range.
        mGaugeView.setTargetValue(0);
        mGaugeView.setntext("-");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runtime permission checks exist from API 23; below that the install-time grant is
        // enough, so listening starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(),"We need Record permissions to Listen to data from Mic",Toast.LENGTH_LONG).show();
                // The answer arrives asynchronously in onRequestPermissionsResult, which calls
                // processaudio only on a grant.
                requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
            }else if(getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
                processaudio();
            }else {
                Toast.makeText(getActivity(), "If you see this bug please report to me at developer@mail.example", Toast.LENGTH_SHORT).show();
            }
        }else {
            processaudio();
        }
        // The interstitial needs both a non-premium user and the insadvert flag.
        common_functions common_variables = new common_functions();
        boolean  is_premium = common_variables.premium(getActivity());
        if(!is_premium) {
            if (insadvert.equals("true")) {
                load_Interstitial_Ad();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // An empty grantResults, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                processaudio();
            } else {
                freq.setText("No Mic Permission");
            }
        }
    }

    private void RunAnimation(View v) {
        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.textanim);
        a.reset();
        TextView tv = v.findViewById(R.id.freq);
        tv.clearAnimation();
        tv.startAnimation(a);
    }

    /**
     * Labels the gauge with the open string whose window contains the pitch; each window surrounds
     * a standard open-string frequency (82.41, 110, 146.83, 196, 246.94, 329.63 Hz). A pitch
     * between windows, such as 100 Hz, leaves the previous letter in place. Both E strings show
     * "E".
     */
    public void processPitch(final float pitchInHz) {
        if(pitchInHz>=78 && pitchInHz<85){
            mGaugeView.setntext("E");
        }else if(pitchInHz>=105 && pitchInHz<=115){
            mGaugeView.setntext("A");
        }else if(pitchInHz>=140 && pitchInHz<=151){
            mGaugeView.setntext("D");
        }else if(pitchInHz>=190 && pitchInHz<=203){
            mGaugeView.setntext("G");
        }else if(pitchInHz>=240 && pitchInHz<=250){
            mGaugeView.setntext("B");
        }else if(pitchInHz>=325 && pitchInHz<=335){
            mGaugeView.setntext("E");
        }
    }

    public void processaudio(){
        try {
            // Takes 22050 Hz samples in 1024-sample buffers with no overlap, which gives about
            // 21.5 pitch estimates per second of about 46 ms each. PitchProcessor below must be
            // given the same rate and buffer size.
            dispatcher = AudioDispatcherFactory.fromDefaultMicrophone(22050, 1024, 0);
            pdh = new PitchDetectionHandler() {
                @Override
                public void handlePitch(PitchDetectionResult result, AudioEvent e) {
                    final float pitchInHz = result.getPitch();
                    // handlePitch runs on the dispatcher thread. isAdded guards getActivity, which
                    // returns null once the fragment is detached, and the view work is posted to
                    // the UI thread.
                    if (Fragment_Guitar_Tuner.this.isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Math.abs turns a negative reading such as -1 into 1, and the 30
                                // Hz floor then keeps that value off the needle and the label.
                                Float freq_read=Math.abs(pitchInHz);
                                if (!(freq_read > 400 || freq_read < 30)) {
                                    moveneedle(freq_read);
                                    processPitch(freq_read);
                                }
                                // The visualizer gets every reading, in range or not, scaled by
                                // 300; for example, 110 Hz becomes 33000.
                                visualizerView.addAmplitude(freq_read*300);
                                visualizerView.invalidate();
                            }
                        });
                    }}};
            // FFT_YIN estimates the fundamental frequency of each buffer and reports it to pdh.
            final AudioProcessor p = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050, 1024, pdh);
            dispatcher.addAudioProcessor(p);
            // The dispatcher blocks while reading the microphone, so it runs on its own thread
            // until onDestroyView stops it.
            listen_sound=new Thread(dispatcher,"Audio Dispatcher");
            listen_sound.start();
        }catch (Exception ex){
            // Any failure while opening the mic or building the processors lands here, before
            // listen_sound starts, and the text tells the user.
            System.out.println("Exception: Couldn't initiate/stop properly");
            freq.setText("Mic not available");
        }
    }

    /**
     * Maps a frequency to a gauge value by piecewise linear interpolation. The band edges are the
     * six open-string frequencies and the midpoints between neighbouring strings, so each open
     * string lands on an even multiple of 7.14: 82.41 gives 14.28, 110 gives 28.56 and 329.63
     * gives 85.68, while the midpoint 96.2 gives 21.42. Tracing 100 Hz gives 21.42 + 0.5173912 ×
     * 3.8 ≈ 23.39. A value of 0 or below matches no band, so the target is 0.
     */
    public void moveneedle(Float freq_read){
        // each frequency band maps linearly onto a 7.14 wide stretch of the gauge
        Float curr_pos=0.0f;
        if(freq_read>0 && freq_read<=68.62) {
            curr_pos=0.10405129f*freq_read;
        }else if(freq_read>68.62 && freq_read<=82.41) {
            curr_pos=7.14f+0.5177665f*(freq_read-68.62f);
        }else if(freq_read>82.41 && freq_read<=96.2) {
            curr_pos=14.28f+0.5177667f*(freq_read-82.41f);
        }else if(freq_read>96.2 && freq_read<=110) {
            curr_pos=21.42f+0.5173912f*(freq_read-96.2f);
        }else if(freq_read>110 && freq_read<=128.41) {
            curr_pos=28.56f+0.3878326f*(freq_read-110f);
        }else if(freq_read>128.41 && freq_read<=146.83) {
            curr_pos=35.7f+0.38762218f*(freq_read-128.41f);
        }else if(freq_read>146.83 && freq_read<=171.41) {
            curr_pos=42.84f+0.29048005f*(freq_read-146.83f);
        }else if(freq_read>171.41 && freq_read<=196) {
            curr_pos=49.98f+0.29036197f*(freq_read-171.41f);
        }else if(freq_read>196 && freq_read<=221.47) {
            curr_pos=57.12f+0.2803298f*(freq_read-196f);
        }else if(freq_read>221.47 && freq_read<=246.94) {
            curr_pos=64.26f+0.2803298f*(freq_read-221.47f);
        }else if(freq_read>246.94 && freq_read<=288.28) {
            curr_pos=71.4f+0.17271408f*(freq_read-246.94f);
        }else if(freq_read>288.28 && freq_read<=329.63) {
            curr_pos=78.54f+0.17267229f*(freq_read-288.28f);
        }else if(freq_read>329.63 && freq_read<=400) {
            curr_pos=85.68f+0.17271408f*(freq_read-329.63f);
        }
        // The last band runs on to the 400 Hz limit of the readings passed here, reaching 97.83.
        mGaugeView.setTargetValue(curr_pos);
        // Always shows two decimals with an unpadded integer part: 82.4069 shows as 82.41 and 110
        // as 110.00.
        DecimalFormat df = new DecimalFormat("##.00");
        freq.setText(df.format(freq_read));
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws at
        // once.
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
        // The microphone is heard for this view only; a new view starts its own dispatcher.
        if (dispatcher != null) dispatcher.stop();
    }

    @Override
    public void onDetach() {
        // The dispatcher is also stopped here. Any exception is only printed, so super.onDetach
        // still runs and mListener is still cleared.
        try {
            if(dispatcher!=null) {
                dispatcher.stop();
            }
        }catch (Exception ex){
            System.out.println("Couldn't stop properly");
        }
        super.onDetach();
        mListener = null;
    }


    /**
     * Uses the test unit id when the admob_setasemulator string resource is "true", and otherwise
     * the id from Firebase Remote Config. It then loads asynchronously, and the callback shows the
     * ad as soon as it arrives.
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
                        // The ad is shown only while the fragment is attached to an activity that is
                        // not finishing.
                        if(getActivity()!=null && !getActivity().isFinishing()){
                            mInterstitial.show(getActivity());
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clears any earlier ad so that mInterstitial never refers to a stale
                        // load.
                        mInterstitial = null;
                    }
                });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
