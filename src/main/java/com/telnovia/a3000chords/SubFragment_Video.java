/*
 * Plays one YouTube video, chosen by the "videoid" argument, above a WebView that shows a lesson
 * page. The page is either HTML decoded from the Base64 "text" argument or loaded from "link".
 * JavaScript is on, and a WebAppInterface is bound under the name "android", so the page can call
 * its play method to sound chords. The player view follows the fragment lifecycle as an observer,
 * loads the video once it reports ready, and is released in onDetach. For non-premium users,
 * onViewCreated adds a banner and, when "insadvert" is "true", an interstitial that shows as soon
 * as it loads.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class SubFragment_Video extends Fragment {

    /**
     * These keys are used only by newInstance and onCreate; the video, page and ad values come
     * from other keys in the same arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    /**
     * Bound in onCreateView and released in onDetach.
     */
    YouTubePlayerView youTubePlayerView;
    TextView description;
    WebView wv;
    private InterstitialAd mInterstitial;
    /**
     * Set in onCreateView before onViewCreated reads it. Only "true" requests the interstitial.
     */
    String insadvert="";

    private common_functions cf = new common_functions();

    public SubFragment_Video() {
        // Required empty public constructor
    }

    /**
     * Does not set "videoid", "text", "link" or "insadvert", so with only these arguments each of
     * those falls back to "".
     */
    public static SubFragment_Video newInstance(String param1, String param2) {
        SubFragment_Video fragment = new SubFragment_Video();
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
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.sub_fragment_video,container, false);

        Bundle bundle = getArguments();
        // Declared once and never reassigned, so the anonymous listener below can capture it. A
        // missing bundle or key gives "".
        String videoid = bundle != null ? bundle.getString("videoid", "") : "";
        String text="", link="";
        if (bundle != null) {
            text = bundle.getString("text", "");
            link = bundle.getString("link", "");
            insadvert=bundle.getString("insadvert","");
        }

        youTubePlayerView = view.findViewById(R.id.youtube_player_view);
        // As a lifecycle observer, the player view follows the fragment's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                Log.d("gridvideo", "id is: " + videoid);
                // Runs only after the player is ready, which is after this method has returned.
                // Playback starts at second 0.
                youTubePlayer.loadVideo(videoid, 0);
            }
        });

        wv=view.findViewById(R.id.webview);
        // JavaScript must be on for the page to reach the bridge below.
        wv.getSettings().setJavaScriptEnabled(true);
        // The page calls the bridge as android.play("C-2"). The bridge receives getActivity() at
        // the time the view is built.
        wv.addJavascriptInterface(new WebAppInterface(getActivity()), "android");

        if(link.equals("")) {
            String html = cf.fromBase64(text);
            // With no link, text holds Base64-encoded HTML. It is loaded with a null base URL as
            // UTF-8.
            wv.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
        }
        else {
            // When a link is given, the remote page is loaded and text is ignored.
            wv.loadUrl(link);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        common_functions cf=new common_functions();
        // Premium users get neither the banner nor the interstitial.
        if(!cf.premium(getActivity())) {
            cf.loadAdBanner(getContext(), view.findViewById(R.id.adMobView));
            if(insadvert.equals("true")) {
                load_Interstitial_Ad();
            }
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // The player is released when the fragment detaches, after the listener has been cleared.
        youTubePlayerView.release();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Picks the ad unit id, then requests an interstitial asynchronously. The ad is shown from the
     * load callback.
     */
    private void load_Interstitial_Ad() {

        String interstitial_ad_unit_id= App_World.getmFirebaseRemoteConfig().getString("interstitial_ad_unit_id");
        AdRequest adRequest = new AdRequest.Builder().build();

        String unit_id;
        // The resource flag "true" selects the test unit id; anything else uses the Remote Config
        // value.
        if(getString(R.string.admob_setasemulator).equals("true")){
            // SHOW TEST ADS
            unit_id=getString(R.string.test_interstitial_ad_unit_id);
        }
        else{
            // SHOW ACTUAL ADS
            unit_id=interstitial_ad_unit_id;
        }
        // The load returns at once; one callback runs later, possibly after the fragment has gone.
        InterstitialAd.load(getContext(),unit_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitial reference will be null until
                        // an ad is loaded.
                        mInterstitial = interstitialAd;
                        // Showing is skipped once the fragment is detached or while the activity is
                        // finishing; the ad stays in mInterstitial.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mInterstitial.show(getActivity());
                        }

                        Log.d("Ad", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("Ad", loadAdError.getMessage());
                        // On failure the reference is cleared, so no earlier ad stays stored.
                        mInterstitial = null;
                    }
                });

    }
}
