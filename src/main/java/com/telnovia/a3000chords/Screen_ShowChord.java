/*
 * Shows every stored fingering of one chord. The chord name from the launching intent selects a
 * row from the DB1 or DB2 maps. The row's first two entries are the alternate name and the
 * pronunciation, and the rest come in triples of fret code, finger digits and labels. Each triple
 * becomes a ChordView with heart, 3-D and play buttons, built on the main thread after onCreate
 * returns. Hearts store keys of the form chord-index in named lists whose names sit in the
 * "default" set. Playing needs the shared SoundManager from App_World fully loaded; otherwise a
 * polling task shows load progress.
 */
package com.telnovia.a3000chords;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.ar.core.ArCoreApk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;

import java.util.ArrayList;
import java.util.List;

public class Screen_ShowChord extends AppCompatActivity {
    String display_chord;
    TextView chordname, secondname, chordpronunciation;
    /**
     * Shared instance kept in App_World; LoadInstrument on each resume or Check_Instrument_Status
     * fills it, and each one reuses an instance already stored there.
     */
    private SoundManager soundManager;
    View d_customDialogView;
    private CFAlertDialog dep_progress;
    /**
     * Set false when Check_Instrument_Status starts and true when it finishes while the activity
     * is still open.
     */
    Boolean loaded = false;
    float screenWidthPx;
    //---load ad----
    private InterstitialAd mInterstitial;
    /**
     * Row for the shown chord: index 0 is the alternate name, index 1 the pronunciation, then one
     * triple per fingering (fret code, finger digits, labels) starting at index 2. This
     * two-element initial value stays when the chord name starts with a letter other than A to G.
     * The names then show these two strings and no diagrams are built, since both build loops
     * start at index 2.
     */
    private String[] fetch_row = {"Hello", "World"};
    common_functions cf = new common_functions();
    /**
     * Background drawables for the empty heart, full heart and 3-D buttons; onCreate swaps in the
     * white variants for dark mode before any button is built.
     */
    int heart = R.drawable.icon_v_heart_b;
    int heart_full = R.drawable.icon_v_heart_bfull;
    int icon3d = R.drawable.icon_3db;
    /**
     * Set in onCreate once the stored impression count reaches the remote threshold; only then,
     * and only for non-premium users, is an interstitial requested.
     */
    Boolean showinsad = false;
    /**
     * True when the full display width is at least 3.7 inches; selects the two-column layout and
     * the smaller sizes.
     */
    Boolean isTablet = false;
    LinearLayout llayout_chords;
    Thread loadui;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes this screen directly; returning true stops the default handling from
        // also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void load_Interstitial_Ad() {
        String unitid_interstitial_ad = App_World.getmFirebaseRemoteConfig().getString("interstitial_ad_unit_id");
        AdRequest adRequest = new AdRequest.Builder().build();

        // The unit id comes from remote config, but a string resource equal to "true" swaps in the
        // test unit id instead.
        InterstitialAd.load(this, getString(R.string.admob_setasemulator).equals("true") ? getString(R.string.test_interstitial_ad_unit_id) : unitid_interstitial_ad, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitial = interstitialAd;

                        // The ad is shown as soon as it loads, but skipped once the activity is
                        // finishing.
                        if (!isFinishing()) {
                            mInterstitial.show(Screen_ShowChord.this);
                        }

                        Log.d("Ad", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("Ad", loadAdError.getMessage());
                        // Dropping the reference leaves no stale ad behind; no new load is
                        // attempted here.
                        mInterstitial = null;
                    }
                });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate has set the content view, so the adMobView container exists; premium
        // users get no banner.
        if (!(cf.premium(this))) {
            cf.loadAdBanner(getBaseContext(), findViewById(R.id.adMobView));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //reading setting for darkmode
        Boolean darkMode = cf.read_setting(this, "darkmode").equals("true");

        // Theme and icon resources are chosen before super.onCreate and setContentView, so the
        // inflated layout and the buttons built later use the matching set.
        if(darkMode){
            setTheme(R.style.darkmode);
            heart = R.drawable.icon_v_heart_w;
            heart_full = R.drawable.icon_v_heart_wfull;
            icon3d = R.drawable.icon_3dw;

        } else {
            setTheme(R.style.ma);
            heart = R.drawable.icon_v_heart_b;
            heart_full = R.drawable.icon_v_heart_bfull;
            icon3d = R.drawable.icon_3db;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_show_chord);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Width in inches, not pixels, decides the layout; a failed measurement returns 0 and
        // counts as a phone.
        if (getwidthInches(this) >= 3.7)
        {
            isTablet = true;
            Log.d("dpi", "it's a tablet");
        }

        Intent intent = getIntent();
        // Without the extra the screen falls back to chord "A". The analytics call is wrapped so
        // that a logging failure cannot stop the screen from loading.
        if (intent.hasExtra("display_chord")) {
            display_chord = intent.getStringExtra("display_chord");

            try {
                Bundle b_show_chordname = new Bundle();
                b_show_chordname.putString("ChordName_cb", display_chord);
                mFirebaseAnalytics.logEvent("Chord_Browsed", b_show_chordname);
            } catch (Exception ex) {
                Log.d("Exception", "Couldn't firebase chordname");
            }

        } else {
            display_chord = "A";
        }

        // A 1080 px phone gets a 270 px finger icon and 594 px chords; a 1600 px tablet gets 240
        // and 440.
        screenWidthPx = getResources().getDisplayMetrics().widthPixels;

        int icon_tsize = Math.round(screenWidthPx * 0.25f);
        int chord_size = Math.round(screenWidthPx * 0.55f);

        // On tablets the ratios shrink to 0.15 and 0.275 of the width, as two chords share each
        // row.
        if (isTablet) {
            icon_tsize = Math.round(screenWidthPx * 0.6f * 0.25f);
            chord_size = Math.round(screenWidthPx * 0.5f * 0.55f);
        }

        ImageView fingernum_icon = findViewById(R.id.fingernum_icon);

        // The existing layout params are changed in place before the first layout pass, forcing a
        // square icon; FIT_XY stretches the image to fill it.
        fingernum_icon.getLayoutParams().height = icon_tsize;
        fingernum_icon.getLayoutParams().width = icon_tsize;
        fingernum_icon.setScaleType(ImageView.ScaleType.FIT_XY);

        llayout_chords = findViewById(R.id.chord_area);

        chordname = findViewById(R.id.chordname);
        secondname = findViewById(R.id.secondname);
        chordpronunciation = findViewById(R.id.chordpronunication);

        if(darkMode){
            ScrollView scrollView = findViewById(R.id.scrollView1);
            scrollView.setBackgroundColor(Color.BLACK);
            chordname.setTextColor(Color.WHITE);
            secondname.setTextColor(Color.WHITE);
            chordpronunciation.setTextColor(Color.WHITE);

        }

        // The lookup map is chosen by first letter: A to E come from DB1, F and G from DB2. The
        // full chord name is the key.
        if (display_chord.startsWith("A")) {
            fetch_row = DB1.chord_A.get(display_chord);
        } else if (display_chord.startsWith("B")) {
            fetch_row = DB1.chord_B.get(display_chord);
        } else if (display_chord.startsWith("C")) {
            fetch_row = DB1.chord_C.get(display_chord);
        } else if (display_chord.startsWith("D")) {
            fetch_row = DB1.chord_D.get(display_chord);
        } else if (display_chord.startsWith("E")) {
            fetch_row = DB1.chord_E.get(display_chord);
        } else if (display_chord.startsWith("F")) {
            fetch_row = DB2.chord_F.get(display_chord);
        } else if (display_chord.startsWith("G")) {
            fetch_row = DB2.chord_G.get(display_chord);
        }

        chordname.setText(common_functions.music_text(display_chord));
        Log.d("piggu", "Chord is:" + display_chord);

        secondname.setText(common_functions.music_text(fetch_row[0]));
        chordpronunciation.setText(fetch_row[1]);

        // Copied into an effectively final local because the anonymous Runnable below cannot
        // capture chord_size, which is reassigned.
        int finalChord_size = chord_size;
        // Posting with zero delay to the main looper runs the diagram building after onCreate
        // returns, still on the UI thread, where views must be added.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isTablet) {

                    // Each row holds two chord shapes side by side
                    for (int i = 2; i <= fetch_row.length - 1; i += 3) {

                        LinearLayout column1 = new LinearLayout(Screen_ShowChord.this);
                        LinearLayout.LayoutParams col1params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        col1params.weight = 1.0f;
                        col1params.gravity = Gravity.RIGHT;
                        column1.setOrientation(LinearLayout.VERTICAL);
                        add_chord_section(column1, i, finalChord_size);

                        LinearLayout column2 = new LinearLayout(Screen_ShowChord.this);
                        LinearLayout.LayoutParams col2params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        col2params.weight = 1.0f;
                        col2params.gravity = Gravity.LEFT;

                        // The second column takes the next triple by advancing i again, so each
                        // pass consumes two fingerings. With a row of length 11 the triples sit at
                        // 2, 5 and 8. The first pass fills both columns with 2 and 5. The second
                        // fills column1 with 8 and leaves column2 empty, but the empty column
                        // still takes half the row, so the lone chord keeps its size.
                        i += 3;
                        if (i <= fetch_row.length - 1) {
                            column2.setOrientation(LinearLayout.VERTICAL);
                            add_chord_section(column2, i, finalChord_size);
                        }

                        LinearLayout mainrow = new LinearLayout(Screen_ShowChord.this);
                        mainrow.setOrientation(LinearLayout.HORIZONTAL);
                        // A weight sum of 2 with weight 1 per column splits the row evenly.
                        mainrow.setWeightSum(2f);

                        mainrow.addView(column1, col1params);
                        mainrow.addView(column2, col2params);

                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                        // Rows are inset by 10% of the screen width on each side, 160 px each on a
                        // 1600 px tablet.
                        lparams.setMarginStart(Math.round(screenWidthPx * 0.10f));
                        lparams.setMarginEnd(Math.round(screenWidthPx * 0.10f));

                        llayout_chords.addView(mainrow, lparams);
                    }


                } else {
                    // On phones each triple stacks vertically in the chord area; i visits 2, 5, 8
                    // and so on while the fret-code index stays inside the row.
                    for (int i = 2; i <= fetch_row.length - 1; i += 3) {

                        add_chord_section(llayout_chords, i, finalChord_size);

                    }
                }
            }
        }, 0);

        // The stored count is compared with the remote threshold. At or above it the ad is flagged
        // and the count is reset to 0; otherwise the count grows by one. With a threshold of 3,
        // the count reads 1, 2, 3 after three visits, and the fourth visit shows an ad and resets
        // it.
        if (Integer.valueOf(cf.read_setting(this, "adsafterimpression")) >= Integer.valueOf(App_World.getmFirebaseRemoteConfig().getString("adsafterimpression"))) {
            showinsad = true;
            cf.write_setting(this, "adsafterimpression", "0");
        } else {
            int oldcount = Integer.valueOf(cf.read_setting(this, "adsafterimpression"));
            cf.write_setting(this, "adsafterimpression", String.valueOf(oldcount + 1));
        }

        if (!cf.premium(this)) {
            if (showinsad) {
                load_Interstitial_Ad();
            }
        }

        try {
            // Keeps the display awake while chords are shown; a failure here is only logged.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            Log.d("Not", "No need to handle");
        }

    }

    /**
     * Builds one fingering into parent_ll: the diagram, a row with heart and 3-D buttons, then a
     * play button. i is the fret-code index of a triple, so the fingers sit at i+1 and the labels
     * at i+2. i also names the fingering in favourites (savename, such as "Am-5") and becomes the
     * play button's view id.
     */
    public void add_chord_section(LinearLayout parent_ll, int i, int chord_size) {
        ChordView chordview;
        String savename = display_chord + "-" + i;
        String fretcode = fetch_row[i];
        String fingers = fetch_row[i + 1];
        String labels = fetch_row[i + 2];

        // Each character of the finger string must be a single decimal digit.
        int[] finger_num = StringArrToIntArr(fingers.toCharArray());
        int[] chord_code = processchar(fretcode);
        // Label zeros become blanks before the split on commas, so "1,0,3" yields "1", " ", "3".
        String[] text_strings = labels.replace("0", " ").split(",");

        chordview = new ChordView(getApplicationContext());

        chordview.setShape(chord_code, display_chord, finger_num, text_strings);

        // Diagrams are 15% taller than wide: a 594 px width gives 683 px of height.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(chord_size, (int) (chord_size * 1.15f));
        lparams.gravity = Gravity.CENTER_HORIZONTAL;

        parent_ll.addView(chordview, lparams);

        final TextView imgbtnheart = new TextView(this);
        // Ids offset by 5000 and 6000 keep the heart and 3-D buttons apart from the play button,
        // whose id is i itself.
        imgbtnheart.setId(i + 5000);
        imgbtnheart.setGravity(Gravity.CENTER);
        imgbtnheart.setBackgroundResource(heart);

        final TextView icon_3dbox = new TextView(this);
        icon_3dbox.setId(i + 6000);
        icon_3dbox.setGravity(Gravity.CENTER);
        icon_3dbox.setBackgroundResource(icon3d);

        Space space = new Space(this);
        LinearLayout.LayoutParams space_params = new LinearLayout.LayoutParams(15, 15);

        LinearLayout box = new LinearLayout(Screen_ShowChord.this);
        // Both icons are square at a seventh of the chord width (84 px for a 594 px chord), with a
        // 15 px gap between them.
        LinearLayout.LayoutParams boxparams = new LinearLayout.LayoutParams(chord_size / 7, chord_size / 7);
        boxparams.setMargins(0, 0, 0, 0);
        box.setOrientation(LinearLayout.HORIZONTAL);

        box.addView(imgbtnheart, boxparams);
        box.addView(space, space_params);
        box.addView(icon_3dbox, boxparams);

        LinearLayout.LayoutParams boxparams_external = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, chord_size / 7);
        boxparams_external.setMargins(0, 10, 0, 0);
        boxparams_external.gravity = Gravity.CENTER;

        parent_ll.addView(box, boxparams_external);

        //looping favlistnames to check button state
        List<String> fav_list = cf.mread_set("default");
        // The heart starts full when any list named in "default" already holds this savename; a
        // list that has no stored set is skipped.
        if (fav_list != null) {
            for (String fav_listname : fav_list) {
                List<String> foundlist = cf.mread_set(fav_listname);
                if (foundlist != null) {
                    if (foundlist.contains(savename)) {
                        //button state "on"
                        imgbtnheart.setBackgroundResource(heart_full);
                    }

                }

            }
        }

        imgbtnheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built fresh on each tap, so its rows reflect the lists as stored
                // at that moment.
                common_functions cf = new common_functions();
                View d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_heart_main_create, null);
                ArrayList<User> userArray = new ArrayList<>();

                final CFAlertDialog dep_fav = new CFAlertDialog.Builder(Screen_ShowChord.this)
                        .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                        .setHeaderView(d_customDialogView)
                        .setCancelable(true)
                        .create();
                dep_fav.show();

                List<String> defaultlist = cf.mread_set("default");
                // On first use this creates the "default" set with a single "My Chords" list and
                // stores it, so the dialog always has a list to offer.
                if (defaultlist == null) {
                    defaultlist = new ArrayList<>();
                    defaultlist.add("My Chords");
                    cf.mwrite_set("default", defaultlist);
                }
                // This is the same list object as defaultlist, held in an effectively final local
                // so that the listeners below can add to it; additions are written back under
                // "default".
                List<String> tempdefaultset = defaultlist;
                TextView maintitle = d_customDialogView.findViewById(R.id.maintitle);
                maintitle.setText("Add to Fav List");

                Button done = d_customDialogView.findViewById(R.id.done);
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dep_fav.dismiss();
                    }
                });

                final RelativeLayout rlout = d_customDialogView.findViewById(R.id.rlout);
                rlout.setVisibility(RelativeLayout.GONE);

                TextView expandbutton = d_customDialogView.findViewById(R.id.expandbutton);
                expandbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Non-premium users who already have three or more lists get a premium
                        // prompt instead of the create-list row; for everyone else the tap toggles
                        // that row open or closed.
                        if (tempdefaultset.size() >= 3 && !(cf.premium(Screen_ShowChord.this))) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Screen_ShowChord.this);

                            builder.setTitle("Premium Feature!");
                            builder.setMessage("Only premium supports creating unlimited lists!");

                            builder.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens Screen2 on its premium fragment with a slide
                                    // animation; this activity is not finished.
                                    Intent mainpage = new Intent(Screen_ShowChord.this, Screen2.class);
                                    mainpage.putExtra("fragment_to_load", "fragment_premium");
                                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                                    startActivity(mainpage, bndlanimation);
                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            builder.show();
                        } else {
                            rlout.setVisibility(rlout.isShown()
                                    ? RelativeLayout.GONE
                                    : RelativeLayout.VISIBLE);
                        }
                    }
                });

                // Adds one row per list, marked "visible" when that list already contains this
                // fingering and "invisible" otherwise.
                if (defaultlist != null) {
                    for (String listname : defaultlist) {
                        List<String> foundlist = cf.mread_set(listname);
                        if (foundlist != null && foundlist.contains(savename)) {
                            //button state "on"
                            userArray.add(new User(listname, "visible"));
                        } else {
                            userArray.add(new User(listname, "invisible"));
                        }

                    }
                }

                final ListView lv_fav_items = d_customDialogView.findViewById(R.id.lv_fav_items);
                final UserCustomAdapter userAdapter = new UserCustomAdapter(d_customDialogView.getContext(), R.layout.listview_row, userArray);
                lv_fav_items.setAdapter(userAdapter);

                if (defaultlist == null) {
                    defaultlist = new ArrayList<>();
                }

                final EditText et = d_customDialogView.findViewById(R.id.ed_getit);
                Button add_fav = d_customDialogView.findViewById(R.id.add);
                add_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String listName = et.getText().toString();
                        // A name is accepted only if it is non-empty and not already present. The
                        // whole list is then stored, a new unmarked row is appended and the list
                        // scrolls to it.
                        if (listName.length() > 0 && !(tempdefaultset.contains(listName))) {

                            tempdefaultset.add(listName);
                            cf.mwrite_set("default", tempdefaultset);
                            userArray.add(new User(listName, "invisible"));
                            userAdapter.notifyDataSetChanged();

                            try {
                                Bundle b_short_create_new_list = new Bundle();
                                b_short_create_new_list.putString("ListName_ShowChord", et.getText().toString());
                                mFirebaseAnalytics.logEvent("Fav_List_Created", b_short_create_new_list);
                            } catch (Exception ex) {
                                Log.d("Exception", "Couldn't firebase chordname");
                            }

                            et.setText("");
                            lv_fav_items.setSelection(userAdapter.getCount() - 1);
                            rlout.setVisibility(RelativeLayout.GONE);
                        } else {
                            if (listName.length() < 1) {
                                Toast.makeText(Screen_ShowChord.this, "Please enter a list name!", Toast.LENGTH_LONG).show();
                            } else if (tempdefaultset.contains(listName)) {
                                Toast.makeText(Screen_ShowChord.this, "List already exists!", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });

                lv_fav_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //check if item exists in the clicked set

                        String clickedset = userArray.get(position).getName();
                        // Tapping a row toggles this fingering in that list; a list with no stored
                        // set starts empty.
                        List<String> foundlist = cf.mread_set(clickedset);
                        if (foundlist == null) {
                            foundlist = new ArrayList<>();
                        }

                        if (foundlist.contains(savename)) {
                            //take out the item from the clickedset
                            foundlist.remove(savename);
                            cf.mwrite_set(clickedset, foundlist);
                            userArray.get(position).setheartstate("invisible");
                            userAdapter.notifyDataSetChanged();
                            // Removal empties the heart first, and the scan below refills it if
                            // another list still holds the fingering, so the heart stays full
                            // until the last list drops it.
                            imgbtnheart.setBackgroundResource(heart);
                        } else {
                            //put the item into the clickedset

                            try {
                                Bundle b_short_mark_favorite = new Bundle();
                                b_short_mark_favorite.putString("ChordName_mf", savename);
                                mFirebaseAnalytics.logEvent("Marked_Fav", b_short_mark_favorite);
                            } catch (Exception ex) {
                                Log.d("Exception", "Couldn't firebase chordname");
                            }

                            foundlist.add(savename);
                            cf.mwrite_set(clickedset, foundlist);
                            userArray.get(position).setheartstate("visible");
                            userAdapter.notifyDataSetChanged();
                        }

                        //check if any one of the lists has this item
                        List<String> defaultlist = cf.mread_set("default");
                        if (defaultlist != null) {
                            for (String fav_listname : defaultlist) {
                                List<String> foundlist2 = cf.mread_set(fav_listname);
                                if (foundlist2 != null) {
                                    if (foundlist2.contains(savename)) {
                                        //button state "on"
                                        imgbtnheart.setBackgroundResource(heart_full);
                                    }

                                }

                            }
                        }

                    }
                });
            }
        });

        icon_3dbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The 3-D viewer opens only when checkIsSupportedDevice passes. It receives
                // savename and the name of this screen as extras, and this activity then finishes.
                Boolean supported = checkIsSupportedDevice();
                if (supported) {
                    Intent i_to_3dviewer = new Intent(Screen_ShowChord.this, Screen_3dview.class);
                    i_to_3dviewer.putExtra("loadchord", savename);
                    i_to_3dviewer.putExtra("arrivedfrom", "Screen_ShowChord");

                    //finish current instance
                    startActivity(i_to_3dviewer);
                    Screen_ShowChord.this.finish();

                } else {
                    Toast.makeText(Screen_ShowChord.this, "3-D View requires OpenGL ES 3.0 or later, Upgrade OS/Device", Toast.LENGTH_LONG).show();
                }
            }
        });


        TextView btnplay = new TextView(this);
        btnplay.setId(i);
        btnplay.setText("Play Sound");
        btnplay.setTextColor(Color.WHITE);
        btnplay.setGravity(Gravity.CENTER);
        btnplay.setBackgroundResource(R.drawable.button_r_corner_play);
        btnplay.setOnClickListener(playsound_btn);

        // The play button is four icon heights wide: 336 by 84 px for a 594 px chord. Its bottom
        // margin is 15% of the screen width, 162 px on a 1080 px phone.
        LinearLayout.LayoutParams btnplay_params = new LinearLayout.LayoutParams(boxparams.height * 4, boxparams.height);
        btnplay_params.gravity = Gravity.CENTER;
        btnplay_params.setMargins(0, 40, 0, Math.round(screenWidthPx * 0.15f));

        // A fret code containing "17" or "18" anywhere gets a disabled black button reading "No
        // Preview" instead of sound.
        if (fretcode.contains("17") || fretcode.contains("18")) {
            btnplay.setText("No Preview");
            btnplay.setBackgroundColor(Color.BLACK);
            btnplay.setEnabled(false);
        }

        parent_ll.addView(btnplay, btnplay_params);
    }

    /**
     * Needs three things together: a reported OpenGL ES version of at least 3.0 when parsed as a
     * decimal, such as "3.2"; API level 24 or later; and an ARCore availability other than
     * UNSUPPORTED_DEVICE_NOT_CAPABLE. Any other ARCore state leaves the result of the first two
     * checks in place.
     */
    public boolean checkIsSupportedDevice() {

        boolean result = false;

        String openGlVersion = ((ActivityManager)
                getSystemService(ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo().getGlEsVersion();
        boolean glSupported = Double.parseDouble(openGlVersion) >= 3.0;

        if (Build.VERSION.SDK_INT >= 24) {

            if (glSupported) {

                //-----only if support both requirements...
                result = true;
            }
        }

        ArCoreApk.Availability availability =
                ArCoreApk.getInstance().checkAvailability(getApplicationContext());
        if (availability == ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE) {
            result = false;
        }

        return result;

    }

    /**
     * Converts each character to its digit, so "0321" gives [0, 3, 2, 1]; any non-digit throws
     * NumberFormatException.
     */
    public static int[] StringArrToIntArr(char[] arr) {
        int[] result = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            result[i] = Integer.parseInt(String.valueOf(arr[i]));
        }

        return result;
    }

    /**
     * The pair "xx" marks a muted string and maps to -1; any other pair parses as a decimal, so
     * "03" gives 3.
     */
    public int parse_fret(String fret) {
        return fret.equals("xx") ? -1 : Integer.valueOf(fret);
    }

    /**
     * Splits the 12-character fret code into six two-character pairs in reverse order. For
     * example, "xx0302000100" gives [0, 1, 0, 2, 3, -1], with the last pair first and the muted
     * first pair last.
     */
    public int[] processchar(String f) {
        return new int[]{
                parse_fret(f.substring(10, 12)),
                parse_fret(f.substring(8, 10)),
                parse_fret(f.substring(6, 8)),
                parse_fret(f.substring(4, 6)),
                parse_fret(f.substring(2, 4)),
                parse_fret(f.substring(0, 2))
        };

    }

    /**
     * Shared by every play button. The view id is the fret-code index in fetch_row, so each button
     * plays its own fingering. Analytics records row entry 0 as the name.
     */
    View.OnClickListener playsound_btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Bundle b_short_play_chord = new Bundle();
                b_short_play_chord.putString("ChordName_cp", fetch_row[0]);
                mFirebaseAnalytics.logEvent("Chord_Played", b_short_play_chord);
            } catch (Exception ex) {
                Log.d("Exception", "Couldn't firebase chordname");
            }
            String code = fetch_row[v.getId()];
            play_code(code);
        }
    };

    public void play_code(String code) {

        // Sound plays only once every sample has loaded. Otherwise Check_Instrument_Status shows
        // progress and this tap plays nothing; no sound follows automatically when loading ends.
        if (SoundManager.loadstatus_counter == SoundManager.total_sounds) {

            // Each pair is judged by its first character: "x" skips the string, and "0" plays the
            // sample at the index of the second digit, so "05" plays index 5. Pairs are read from
            // the end of the code to the start into the e1, a, d, g, b and e arrays.
            if (!(String.valueOf(code.charAt(10)).equals("x"))) {
                if (String.valueOf(code.charAt(10)).equals("0")) {
                    SoundManager.play(SoundManager.string_e1_id[(Character.getNumericValue(code.charAt(11)))]);
                } else {
                    // With a leading "1", the two characters are added as char codes and
                    // getNumericValue reads the sum as a letter: "13" gives 49 + 51 = 100, the
                    // letter d, whose value is 13.
                    SoundManager.play(SoundManager.string_e1_id[(Character.getNumericValue(code.charAt(10) + code.charAt(11)))]);
                }
            }

            if (!(String.valueOf(code.charAt(8)).equals("x"))) {
                if (String.valueOf(code.charAt(8)).equals("0")) {
                    SoundManager.play(SoundManager.string_a_id[(Character.getNumericValue(code.charAt(9)))]);
                } else {
                    SoundManager.play(SoundManager.string_a_id[(Character.getNumericValue(code.charAt(8) + code.charAt(9)))]);
                }
            }

            if (!(String.valueOf(code.charAt(6)).equals("x"))) {
                if (String.valueOf(code.charAt(6)).equals("0")) {
                    SoundManager.play(SoundManager.string_d_id[(Character.getNumericValue(code.charAt(7)))]);
                } else {
                    SoundManager.play(SoundManager.string_d_id[(Character.getNumericValue(code.charAt(6) + code.charAt(7)))]);
                }
            }

            if (!(String.valueOf(code.charAt(4)).equals("x"))) {
                if (String.valueOf(code.charAt(4)).equals("0")) {
                    SoundManager.play(SoundManager.string_g_id[(Character.getNumericValue(code.charAt(5)))]);
                } else {
                    SoundManager.play(SoundManager.string_g_id[(Character.getNumericValue(code.charAt(4) + code.charAt(5)))]);
                }
            }

            if (!(String.valueOf(code.charAt(2)).equals("x"))) {
                if (String.valueOf(code.charAt(2)).equals("0")) {
                    SoundManager.play(SoundManager.string_b_id[(Character.getNumericValue(code.charAt(3)))]);
                } else {
                    SoundManager.play(SoundManager.string_b_id[(Character.getNumericValue(code.charAt(2) + code.charAt(3)))]);
                }

            }

            if (!(String.valueOf(code.charAt(0)).equals("x"))) {
                if (String.valueOf(code.charAt(0)).equals("0")) {
                    SoundManager.play(SoundManager.string_e_id[(Character.getNumericValue(code.charAt(1)))]);
                } else {
                    SoundManager.play(SoundManager.string_e_id[(Character.getNumericValue(code.charAt(0) + code.charAt(1)))]);
                }

            }

        } else {

            new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    };

    /**
     * Waits for the shared SoundManager to finish loading and shows a non-cancelable progress
     * dialog meanwhile.
     */
    private class Check_Instrument_Status extends AsyncTask<String, String, String> {

        TextView progress_txt;
        int sm_loadstatus_counter = 0;

        @Override
        protected void onProgressUpdate(String... values) {
            progress_txt.setText(values[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            loaded = false;

            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);

            dep_progress = new CFAlertDialog.Builder(Screen_ShowChord.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(d_customDialogView)
                    .setCancelable(false)
                    .create();

            // Creates the SoundManager if LoadInstrument has not yet stored one, using the
            // application context kept in App_World when present and this activity otherwise.
            soundManager = App_World.getSoundManager();

            if (soundManager == null) {

                if (App_World.getGlobalAppContext() == null) {
                    Log.d("kerryboogie", "globalcontext is null, moving ahead with getcontext");
                    soundManager = new SoundManager(Screen_ShowChord.this);
                } else {
                    soundManager = new SoundManager(App_World.getGlobalAppContext());

                }
                App_World.setSoundManager(soundManager);
            }
            sm_loadstatus_counter = SoundManager.loadstatus_counter;

            // The dialog and progress_txt are set up only when loading is incomplete. The polling
            // loop runs under the same snapshot condition, so onProgressUpdate always finds
            // progress_txt set.
            if (sm_loadstatus_counter != SoundManager.total_sounds) {
                dep_progress.show();
                progress_txt = d_customDialogView.findViewById(R.id.loading_msg);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Polls the static counter every 200 ms and publishes an integer percentage: 30 of 120
            // samples loaded shows 25%.
            while (sm_loadstatus_counter != SoundManager.total_sounds) {

                sm_loadstatus_counter = SoundManager.loadstatus_counter;
                int progress_percentage = sm_loadstatus_counter * 100 / SoundManager.total_sounds;
                publishProgress("Loading Instrument: " + progress_percentage + "%");

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return "";
        }

        public void onPostExecute(String result) {

            // Skips all UI work if the activity is closing; otherwise it dismisses the dialog if
            // it is up and marks loading done.
            if (!isFinishing()) {
                if (dep_progress.isShowing()) {dep_progress.dismiss();}

                soundManager = App_World.getSoundManager();

                loaded = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //---------LoadSoundEffect-----------
        if (App_World.getGlobalAppContext() == null) {
            App_World.setGlobalAppContext(getApplicationContext());
        }

        // Starts on every resume; once a SoundManager exists, the task only looks it up.
        new LoadInstrument().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Creates and stores the shared SoundManager off the UI thread when none exists yet.
     */
    private class LoadInstrument extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... args) {


            soundManager = App_World.getSoundManager();

            if (soundManager == null) {

                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);
            }

            return null;
        }
    }

    /**
     * Measures the full display width in inches: the real pixel width, fetched by reflection,
     * divided by the horizontal dpi. 1080 px at 420 dpi gives about 2.57 inches, a phone. Any
     * exception returns 0.
     */
    public static double getwidthInches(Activity activity){
        float x;
        try {

            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            int width = outMetrics.widthPixels;

            Point point = new Point();
            // getRealSize reports the whole display including system decoration areas, so its
            // width replaces the app-area width read just above.
            Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
            width = point.x;

            DisplayMetrics dm1 = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm1);

            x = width/dm1.xdpi;
            Log.d("dpi", "Screen dpi is: "+dm1.xdpi);
            Log.d("dpi", "Screen width pixels is: "+width);

        } catch (Exception e) {

            x = 0;
        }
        Log.d("dpi", "Screen width is: " + x);
        return x;
    }
}
