/*
 * Shows one HTML page in a WebView. The page is either decoded from the Base64 "text" argument or
 * loaded from "link". JavaScript is on, and a WebAppInterface is bound as "android", so the page
 * can call play to sound chords. onPause and onResume pause and resume the WebView, and
 * onDestroyView destroys it. For non-premium users, onViewCreated adds a banner and, if
 * "insadvert" is "true", an interstitial shown as soon as it loads. The host activity must
 * implement OnFragmentInteractionListener.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SubFragment_WebView extends Fragment {

    /**
     * These keys are used only by newInstance and onCreate; the page and ad values come from other
     * keys in the same arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    /**
     * Created with the view in onCreateView; paused, resumed and destroyed by the lifecycle
     * methods at the end of the class.
     */
    WebView wv;
    TextView description;
    private InterstitialAd mInterstitial;
    /**
     * Filled in onCreateView and read in onViewCreated, which runs after it.
     */
    String insadvert="";

    private common_functions cf = new common_functions();

    public SubFragment_WebView() {
        // Required empty public constructor
    }

    /**
     * Does not set "link", "text" or "insadvert", so with only these arguments the page falls back
     * to the Base64 branch with empty text.
     */
    public static SubFragment_WebView newInstance(String param1, String param2) {
        SubFragment_WebView fragment = new SubFragment_WebView();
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
    @JavascriptInterface
    public void showToast(String toast) {
        // Shows the given text as a short toast through the fragment's context.
        Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.sub_fragment_webview,container, false);

        Bundle bundle = getArguments();
        // Empty defaults mean a missing bundle takes the Base64 branch.
        String link="", text="";
        if (bundle != null) {
            link = bundle.getString("link", "");
            text = bundle.getString("text", "");
            insadvert=bundle.getString("insadvert","");
        }

        wv=view.findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as android.play("name-index"), for example
        // android.play("C-2").
        wv.addJavascriptInterface(new WebAppInterface(getActivity()), "android");

        if(link.equals("")) {
            String html = cf.fromBase64(text);
            // A null base URL is used, and the decoded HTML is loaded as UTF-8.
            wv.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
        }
        else {
            // A non-empty link wins: the remote page is loaded and text is ignored.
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
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Chooses the ad unit id and requests an interstitial asynchronously; the load callback shows
     * it.
     */
    private void load_Interstitial_Ad() {

        String interstitial_ad_unit_id= App_World.getmFirebaseRemoteConfig().getString("interstitial_ad_unit_id");
        AdRequest adRequest = new AdRequest.Builder().build();

        String unit_id;
        // When the resource flag is "true", the test unit id from resources is used; otherwise the
        // id comes from Remote Config.
        if(getString(R.string.admob_setasemulator).equals("true")){
            // SHOW TEST ADS
            unit_id=getString(R.string.test_interstitial_ad_unit_id);
        }
        else{
            // SHOW ACTUAL ADS
            unit_id=interstitial_ad_unit_id;
        }
        InterstitialAd.load(getContext(),unit_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitial reference will be null until
                        // an ad is loaded.
                        mInterstitial = interstitialAd;
                        // Showing is skipped once the fragment is detached or while the activity is
                        // finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mInterstitial.show(getActivity());
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Unlike the other fragments, nothing is logged here; the stored reference
                        // is only cleared.
                        mInterstitial = null;
                    }
                });

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Any error from destroy here is only logged.
        try {
            // The WebView belongs to the view being torn down, so it is destroyed here rather than
            // in onDetach.
            wv.destroy();
        } catch (Exception ignored) {Log.d("ToAvoidOnly","Couldn't stop the browser");}

    }
    @Override
    public void onPause() {
        super.onPause();
        // The page is paused while the fragment is not in front, and resumed by onResume; it is
        // destroyed only with the view.
        try {
            wv.onPause();
        } catch (Exception ignored) {Log.d("ToAvoidOnly","Couldn't stop the browser");}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the page that onPause paused.
        wv.onResume();
    }
}
