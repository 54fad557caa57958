/*
 * Shows one page of chord cards for the root letter stored in the fragment arguments. newInstance
 * stores the letter, onCreateView inflates the page and wires the rating dialog, and onViewCreated
 * reads the letter and the darkmode setting. It then walks the matching chord map, DB1 for A to E
 * and DB2 for F and G, on a background thread, adding one CC_Card per key through
 * cc_addcard_thread, which posts each addView to the UI thread. Tapping a card converts its shown
 * text back with reverse_music_text and opens Screen_ShowChord. The host activity must implement
 * OnFragmentInteractionListener or attaching fails.
 */
package com.telnovia.a3000chords.theme1;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.telnovia.a3000chords.App_World;
import com.telnovia.a3000chords.CC_Card;
import com.telnovia.a3000chords.MainActivity;
import com.telnovia.a3000chords.R;
import com.telnovia.a3000chords.Screen_ShowChord;
import com.telnovia.a3000chords.common_functions;
import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;
import com.telnovia.a3000chords.hollyviewpager.HollyViewPagerBus;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;

public class ScrollViewFragment extends Fragment {
    /**
     * The fragment argument holding the page title (chord root letter).
     */
    private static final String ARG_TITLE = "title";
    /**
     * Set in onCreateView and handed to HollyViewPagerBus in onViewCreated, so onCreateView must
     * run first.
     */
    ObservableScrollView scrollView;

    TextView title,rateus;
    /**
     * Receives every chord card; cards arrive one at a time from runnables posted to the UI
     * thread, so the holder keeps growing after the page is already visible.
     */
    LinearLayout card_holder;
    DisplayMetrics displayMetrics = null;
    /**
     * Placeholder until onViewCreated overwrites it with the screen height in pixels.
     */
    float screenHeightPx = 1.1f;
    common_functions cf = new common_functions();
    // additional variables
    private Context mContext;
    /**
     * Returns a new instance of this fragment for the given title.
     */
    public static ScrollViewFragment newInstance(final String title) {
        // The letter goes in the arguments bundle rather than a field, so the framework restores
        // it when it recreates the fragment; onViewCreated reads it back from there.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        ScrollViewFragment fragment = new ScrollViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * UI-thread variant that builds the card and adds it at once, showing chordName as given with
     * no text conversion; calling it from a background thread would touch the view hierarchy off
     * the UI thread.
     */
    public void cc_addcard(Boolean darkmode, LinearLayout holder, String chordName){

        LinearLayout.LayoutParams layoutParams;
        CC_Card card;
        // Each card spans the holder's width and takes only the height its own content needs.
        layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        card=new CC_Card(getContext());
        card.setTitleText(chordName);

        // With darkmode false the card keeps CC_Card's default background.
        if (darkmode){card.setbgx(R.drawable.sel_theme1_dm);}
        // Every card gets the same id; card_clicked does not depend on it because it reads the
        // title from the clicked view itself.
        card.setId(R.id.selected_card);card.setOnClickListener(card_clicked);
        holder.addView(card, layoutParams);
    }
    // builds a card off the UI thread and posts adding it to the holder on the UI thread
    public void cc_addcard_thread(final Boolean darkmode, final LinearLayout holder, final String chordName){
        // When the fragment is detached the card is skipped and only logged. The card is built on
        // the calling thread; only addView is posted to the UI thread.
        // Each check keeps the activity it read, since it can detach between a check and a call.
        final Activity activity = getActivity();
        if(activity!=null){
            final LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Built with the activity just checked as non-null rather than with getContext().
            final CC_Card card=new CC_Card(activity);
            // card_clicked applies reverse_music_text to this text, so the two conversions must
            // stay inverses.
            card.setTitleText(common_functions.music_text(chordName));
            if (darkmode){card.setbgx(R.drawable.sel_theme1_dm);}
            card.setId(R.id.selected_card);
            card.setOnClickListener(card_clicked);
            final Activity host = getActivity();
            if(host!=null){
                // addView must run on the UI thread; card and layoutParams are final so the
                // runnable can capture them.
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.addView(card, layoutParams);
                    }
                });
            }
        }else{
            Log.d("igutu","activity null");
        }
    }

    View.OnClickListener card_clicked=new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // The clicked view is the card itself, so this finds the title inside that card; its
            // text is the music_text form set in cc_addcard_thread.
            TextView t=arg0.findViewById(R.id.titlex);
            Intent intent = new Intent(getActivity(), Screen_ShowChord.class);
            // Screen_ShowChord receives the converted-back chord name under the key display_chord.
            intent.putExtra("display_chord", common_functions.reverse_music_text(t.getText().toString()));
            // The slide-in animations travel as an options bundle passed along with the intent.
            Bundle bundle = ActivityOptions.makeCustomAnimation(getActivity(),
                    R.anim.right_to_left, R.anim.right_to_left2).toBundle();
            startActivity(intent, bundle);
        }
    };
    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scroll,
                container, false);
        scrollView = rootView.findViewById(R.id.scrollView);
        title =  rootView.findViewById(R.id.title);
        rateus =  rootView.findViewById(R.id.rateus);

        card_holder =  rootView.findViewById(R.id.card_holder);
        // Stores the application context, which outlives the activity; getActivity() must be
        // non-null at this point or this line throws.
        mContext = getActivity().getApplicationContext();

        rateus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
                alt_bld.setTitle("Thank You!");
                alt_bld.setMessage("Your ratings motivate me to work on this free app, Consider 5 stars with a comment. Thanks:)");

                alt_bld.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the app's store listing through a market: URI; on a device
                                // with no app for that scheme startActivity throws, and the catch
                                // turns that into a short toast.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.telnovia.a3000chords"));
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(App_World.getGlobalAppContext(), "Could not open play store on your phone", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                alt_bld.show();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if the fragment was created without arguments; newInstance always sets them.
        String letter = getArguments().getString(ARG_TITLE);
        title.setText(letter);
        // Keeps the default, so the fragment is rebuilt on a configuration change and
        // onViewCreated loads its cards again.
        setRetainInstance(false);
        // Registers this page's scroll view with the pager bus for the host activity.
        HollyViewPagerBus.registerScrollView(getActivity(), scrollView);
        int cardshow;
        displayMetrics = getResources().getDisplayMetrics();
        // A 1920 px screen gives cardshow = 1920 / 15 = 128.
        screenHeightPx = displayMetrics.heightPixels;
        cardshow = (int) screenHeightPx/15;
        // The setting is stored as text; any value other than exactly "true" means light mode.
        Boolean darkmode=cf.read_setting(getActivity(),"darkmode").equals("true");

        // Switching on a String throws NullPointerException if the argument is null; a letter
        // outside A to G matches no case and the page stays empty.
        switch (letter){
            case "A":
                // Only "A" shows a progress bar, MainActivity's.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // onPreExecute runs on the UI thread before the loop starts, so the bar is
                        // showing while the first cards load.
                        MainActivity.entriesbar(true);
                    }

                    @Override
                    protected void onProgressUpdate(Void... values) {
                        super.onProgressUpdate(values);
                        // Hides the bar once the loop reaches the A6 entry, so the rest of the
                        // list keeps loading with no indicator; if the map has no A6 key the bar
                        // is never hidden here.
                        MainActivity.entriesbar(false);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        for (Map.Entry<String, String[]> entry : DB1.chord_A.entrySet()) {
                            cc_addcard_thread(darkmode, card_holder, entry.getKey());
                            // publishProgress only schedules onProgressUpdate on the UI thread;
                            // the loop carries on without waiting for it.
                            if(entry.getKey().equals("A6")){
                                publishProgress();
                            }
                        }
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case "B":
                // A plain thread with no tie to the fragment's lifecycle, so it keeps running
                // after the fragment detaches, and cc_addcard_thread then only logs for each
                // remaining key.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Map.Entry<String, String[]> entry : DB1.chord_B.entrySet()) {
                            cc_addcard_thread(darkmode, card_holder, entry.getKey());
                        }
                    }
                }).start();

                break;
            case "C":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Map.Entry<String, String[]> entry : DB1.chord_C.entrySet()) {
                            cc_addcard_thread(darkmode, card_holder, entry.getKey());
                        }
                    }
                }).start();

                break;
            case "D":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Map.Entry<String, String[]> entry : DB1.chord_D.entrySet()) {
                            cc_addcard_thread(darkmode, card_holder, entry.getKey());
                        }
                    }
                }).start();
                break;
            case "E":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Map.Entry<String, String[]> entry : DB1.chord_E.entrySet()) {
                            cc_addcard_thread(darkmode, card_holder, entry.getKey());
                        }
                    }
                }).start();
                break;
            case "F":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // F and G are read from DB2, while A to E come from DB1.
                        for (Map.Entry<String, String[]> entry : DB2.chord_F.entrySet()) {
                            cc_addcard_thread(darkmode, card_holder, entry.getKey());
                        }
                    }
                }).start();
                break;
            case "G":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Map.Entry<String, String[]> entry : DB2.chord_G.entrySet()) {
                            cc_addcard_thread(darkmode, card_holder, entry.getKey());
                        }
                    }
                }).start();

                break;
       }



    }

    /**
     * Appends to depoutput.txt in the app's private files directory; MODE_APPEND makes repeated
     * calls add to the file instead of replacing it, and a write failure is only logged.
     */
    private void writeToFile(String data,Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("depoutput.txt", Context.MODE_APPEND));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    public void flatscreen(String ch){
        // ch is inserted verbatim into the android:text attribute, e.g. ch = "Am7" gives
        // android:text="Am7" in the written snippet.
        String data="<RelativeLayout \n" +
                "        android:layout_width=\"match_parent\"\n" +
                "        android:layout_height=\"60dp\"\n" +
                "        android:layout_marginBottom=\"1dp\"\n" +
                "        android:layout_marginStart=\"1dp\"\n" +
                "        android:layout_marginEnd=\"1dp\"\n" +
                "        android:clickable=\"true\"\n" +
                "        android:focusable=\"true\"\n" +
                "        android:onClick=\"depclick\"\n" +
                "        android:background=\"@drawable/sel_card\"\n" +
                "        >\n" +
                "        <ImageView\n" +
                "            android:layout_marginStart=\"12dp\"\n" +
                "            android:importantForAccessibility=\"no\"\n" +
                "            android:layout_width=\"30dp\"\n" +
                "            android:layout_centerVertical=\"true\"\n" +
                "            android:layout_height=\"30dp\"\n" +
                "            android:background=\"@drawable/icon_v_cube\"\n" +
                "            android:scaleType=\"centerInside\"/>\n" +
                "    \n" +
                "        <TextView\n" +
                "            android:layout_width=\"wrap_content\"\n" +
                "            android:layout_height=\"wrap_content\"\n" +
                "            android:layout_toRightOf=\"@+id/thumbnail\"\n" +
                "            android:layout_centerVertical=\"true\"\n" +
                "            android:text=\""+ch+"\"\n" +
                "            android:includeFontPadding=\"false\"\n" +
                "            android:paddingStart=\"10dp\"\n" +
                "            android:textStyle=\"bold\"\n" +
                "            android:textColor=\"@color/grey200\"\n" +
                "            android:textSize=\"18dp\"\n" +
                "            />\n" +
                "    </RelativeLayout>";
        // Logs a second version of the same card layout that adds the xmlns declaration and the
        // selected_card, thumbnail and titlex ids; only the version without them is written to the
        // file.
        Log.d("oops","<RelativeLayout xmlns:android=\"http://schemas.android.com/apk/res/android\"\n" +
                "    android:layout_width=\"match_parent\"\n" +
                "    android:layout_height=\"60dp\"\n" +
                "    android:layout_marginBottom=\"1dp\"\n" +
                "    android:layout_marginStart=\"1dp\"\n" +
                "    android:layout_marginEnd=\"1dp\"\n" +
                "    android:clickable=\"true\"\n" +
                "    android:focusable=\"true\"\n" +
                "    android:id=\"@+id/selected_card\"\n" +
                "    android:background=\"@drawable/sel_card\"\n" +
                "    >\n" +
                "    <ImageView\n" +
                "        android:id=\"@+id/thumbnail\"\n" +
                "        android:layout_marginStart=\"12dp\"\n" +
                "        android:importantForAccessibility=\"no\"\n" +
                "        android:layout_width=\"30dp\"\n" +
                "        android:layout_centerVertical=\"true\"\n" +
                "        android:layout_height=\"30dp\"\n" +
                "        android:background=\"@drawable/icon_v_cube\"\n" +
                "        android:scaleType=\"centerInside\"/>\n" +
                "\n" +
                "    <TextView\n" +
                "        android:id=\"@+id/titlex\"\n" +
                "        android:layout_width=\"wrap_content\"\n" +
                "        android:layout_height=\"wrap_content\"\n" +
                "        android:layout_toRightOf=\"@+id/thumbnail\"\n" +
                "        android:layout_centerVertical=\"true\"\n" +
                "        android:text=\""+ch+"\"\n" +
                "        android:includeFontPadding=\"false\"\n" +
                "        android:paddingStart=\"10dp\"\n" +
                "        android:textStyle=\"bold\"\n" +
                "        android:textColor=\"@color/grey200\"\n" +
                "        android:textSize=\"18dp\"\n" +
                "        />\n" +
                "</RelativeLayout>\n");
        // Uses getContext(), so the fragment must be attached when this runs.
        writeToFile(data,getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener fails at once with a
        // RuntimeException naming that context.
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
        // Dropping the reference on detach stops the fragment from holding on to the old activity.
        mListener = null;
    }

    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    private OnFragmentInteractionListener mListener;
}
