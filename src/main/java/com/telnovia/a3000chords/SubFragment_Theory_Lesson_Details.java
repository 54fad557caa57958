/*
 * Shows one theory lesson: a heading, a drawable picked by name, and an HTML body. The body is
 * either decoded from Base64 text in the arguments or downloaded from a URL on a background
 * thread. onCreateView reads the "desc", "img", "text", "textlink" and "insadvert" arguments and
 * fills the views. When a link is given it starts web_call_async, whose onPostExecute later writes
 * the downloaded HTML into the same description view. onViewCreated then gives non-premium users a
 * banner and, if requested, an interstitial that shows as soon as it loads. The host activity must
 * implement OnFragmentInteractionListener, or attaching throws.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SubFragment_Theory_Lesson_Details extends Fragment {

    /**
     * These two keys are used only by newInstance and onCreate; onCreateView reads its lesson
     * values from the same arguments bundle under other keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    /**
     * header, imgv and description are bound in onCreateView. description is also written later,
     * on the main thread, by web_call_async.onPostExecute.
     */
    private String mParam2;    TextView header;
    ImageView imgv;
    TextView description;
    private InterstitialAd mInterstitial;
    /**
     * Set in onCreateView and read in onViewCreated, which runs after it. Only the exact string
     * "true" turns on the interstitial; the empty default keeps equals from ever seeing null.
     */
    String insadvert="";

    /**
     * Shared helper that decodes Base64 and converts HTML, used both in onCreateView and by the
     * inner task's onPostExecute.
     */
    private common_functions cf = new common_functions();

    public SubFragment_Theory_Lesson_Details() {
        // Required empty public constructor
    }

    /**
     * Only param1 and param2 are stored. The lesson keys read by onCreateView are not set here, so
     * with only these arguments every lesson value falls back to its empty default.
     */
    public static SubFragment_Theory_Lesson_Details newInstance(String param1, String param2) {
        SubFragment_Theory_Lesson_Details fragment = new SubFragment_Theory_Lesson_Details();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made with the empty constructor and no
        // setArguments, and the params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.sub_fragment_theory_lesson_details,container, false);
        // Kept in fields rather than locals so the background task can reach description after
        // this method has returned.
        header=view.findViewById(R.id.heading);
        imgv=view.findViewById(R.id.imageView1);
        description=view.findViewById(R.id.content);

        Bundle bundle = getArguments();
        // Empty defaults mean a null bundle gives an empty heading and, because textlink is "",
        // takes the Base64 branch.
        String img="",heading="", text="", textlink="";
        if (bundle != null) {
            heading = bundle.getString("desc", "");
            img = bundle.getString("img", "");
            text= bundle.getString("text", "");
            textlink= bundle.getString("textlink", "");
            insadvert=bundle.getString("insadvert","");
        }
        // All view filling sits in one try, so any exception, for example getActivity() being
        // null, leaves the view partly filled and still returns it.
        try {
            // For img "lesson1" this looks up "@drawable/lesson1" in the app's own package;
            // getIdentifier returns 0 when no such drawable exists.
            String imgname = "@drawable/" + img;
            int image = this.getResources().getIdentifier(imgname, null, getActivity().getPackageName());
            header.setText(heading);
            imgv.setImageResource(image);

            // With no link, text is expected to hold the lesson HTML encoded in Base64. It is
            // decoded, then turned into spannable text.
            if (textlink.equals("")) {
                String tx = cf.fromBase64(text);
                description.setText(cf.dep_fromHtml(tx), TextView.BufferType.SPANNABLE);
            }
            else {
                // content is fetched from the link and shown when loaded
                web_call_get(getActivity().getApplicationContext(),textlink);
            }
        }
        catch(Exception e){
            // The exception goes only to standard output; the user sees no message.
            System.out.println("Exception Occured: " + e);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This local cf hides the field of the same name; both are fresh common_functions
        // instances.
        common_functions cf=new common_functions();
        // Premium users get neither the banner nor the interstitial.
        if(!cf.premium(getActivity())) {
            cf.loadAdBanner(getContext(), view.findViewById(R.id.adMobView));
            // insadvert was filled in onCreateView, which the fragment lifecycle always runs
            // before this method.
            if(insadvert.equals("true")) {
                load_Interstitial_Ad();
            }
        }
    }

    /**
     * Forwards to the host activity; does nothing after onDetach has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails with a RuntimeException.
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
        // Cleared so onButtonPressed no longer calls into the activity once the fragment is
        // detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Chooses an ad unit id and requests an interstitial asynchronously. The callback later stores
     * the ad and shows it at once.
     */
    private void load_Interstitial_Ad() {

        // Read from Firebase Remote Config through App_World; it is used only when the emulator
        // flag resource is not "true".
        String interstitial_ad_unit_id= App_World.getmFirebaseRemoteConfig().getString("interstitial_ad_unit_id");
        AdRequest adRequest = new AdRequest.Builder().build();

        String unit_id;
        // When the string resource admob_setasemulator is "true", the test unit id from resources
        // replaces the remote one.
        if(getString(R.string.admob_setasemulator).equals("true")){
            // SHOW TEST ADS
            unit_id=getString(R.string.test_interstitial_ad_unit_id);
        }
        else{
            // SHOW ACTUAL ADS
            unit_id=interstitial_ad_unit_id;
        }
        // The load returns at once; one of the two callbacks below runs later, possibly after the
        // user has left the screen.
        InterstitialAd.load(getContext(),unit_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitial reference will be null until
                        // an ad is loaded.
                        mInterstitial = interstitialAd;
                        // Showing is skipped once the fragment is detached or while the activity is
                        // finishing, but the loaded ad is still kept in mInterstitial.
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

    public void web_call_get(Context context,String get_parameter_url) {
        // THREAD_POOL_EXECUTOR lets this download run in parallel with other AsyncTasks instead of
        // queuing on the default serial executor.
        new web_call_async(context,get_parameter_url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A non-static inner class, so onPostExecute can write to the fragment's description view and
     * use its cf helper.
     */
    public class web_call_async extends AsyncTask<Void,Void,String> {
        private final Context mContext;
        /**
         * Collects the response body line by line; an empty body leaves it as "".
         */
        String output ="";
        String get_parameter_url;

        public web_call_async(Context c,String s) {

            this.mContext = c;
            get_parameter_url=s;
        }
        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection con = null;
            try {
                URL url = new URL(get_parameter_url);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                // The connect timeout is 10 * 1000 = 10 000 ms, and a slower connection attempt
                // ends in the catch block.
                con.setConnectTimeout(10 * 1000);
                // Sends a fixed, browser-style User-Agent header with the request.
                con.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; InfoPath.3; .NET4.0C)");

                // The body is always decoded as UTF-8, whatever charset the server declares.
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
                String inputLine;
                // readLine drops line terminators, so each line gets a newline back, which the
                // HTML treats as a space.
                while ((inputLine = in.readLine()) != null) {
                    output=output+inputLine+"\n";
                }
                in.close();
            } catch (Exception e) {
                // A failed download or an HTTP error status shows a message instead of the lesson.
                System.out.println("#Log: Exception in Network at GetResponse():- " + e);
                // This replaces any partly read text, so the user sees either the whole page or
                // only this message.
                output = "Could not load this lesson. Please check your connection and try again.";
            } finally {
                // Closes the connection and its stream, also when reading failed.
                if (con != null) con.disconnect();
            }

            // The returned string is handed to onPostExecute on the main thread.
            return output;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("web_call_get", "completed");
            // Both downloaded HTML and the error message go through dep_fromHtml, just as in the
            // Base64 branch.
            description.setText(cf.dep_fromHtml(s), TextView.BufferType.SPANNABLE);
        }
    }

}
