/*
 * Shows one saved chord list as chord diagrams and lets the user remove, play, view in 3-D, export
 * and practise its chords. onCreate reads the list name from the intent, loads its entries through
 * cf.mread_set into mfavset, and posts a main-thread task that builds one section per entry with
 * add_chord_section, two per row on wide screens. Each entry has the form "<chord name>-<row
 * index>" and is looked up by its first letter in the DB1 or DB2 chord maps, with the shared
 * fetch_row field holding the result of the most recent lookup. Adding chords through
 * dialog_list_chords or deleting a section writes mfavset back and recreates the activity with
 * firstload cleared, so the list is rebuilt without a second interstitial. Playback waits until
 * SoundManager reports every sound loaded, and PDF export draws the on-screen ChordViews onto
 * pages saved under Downloads.
 */
package com.telnovia.a3000chords;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Expects the intent extra "favlistname"; without it the title stays empty, mfavset starts empty
 * and every cf.mwrite_set call below is made with the empty name.
 */
public class Screen_ShowFav extends AppCompatActivity {

    TextView simulatorButton, chordTrainingButton, earTrainingButton;
    /**
     * Set by the load callback when an ad arrives and cleared to null when loading fails; it is
     * shown at once from that same callback.
     */
    private InterstitialAd mInterstitial;
    /**
     * Created afresh in each Check_Instrument_Status.onPreExecute and dismissed in its
     * onPostExecute, so one instance exists per instrument check.
     */
    private CFAlertDialog dep_progress;
    /**
     * Set false when an instrument check starts and true only when that check ends while the
     * activity is still alive.
     */
    Boolean loaded = false;
    private String[] fetch_row = {"Hello", "World"}; // placeholder value, replaced before use
    private SoundManager soundManager;
    Set<String> favset = new HashSet<String>();
    /**
     * Entries in display order, each "<chord name>-<row index>" such as "C-5"; this same list is
     * written back through cf.mwrite_set after every add or delete.
     */
    List<String> mfavset = new ArrayList<>();
    /**
     * Filled only while deleting a list: the list stored under the name "default" is read, the
     * deleted list's name is removed from it, and it is written back.
     */
    List<String> mdefaultset;
    Set<String> defaultset;
    common_functions cf = new common_functions();
    /**
     * Name under which mfavset is read and written; it is also shown as the page title and passed
     * on to the simulator and the 3-D view.
     */
    String fav_list_name = "";
    /**
     * Fixed in onCreate from the "darkmode" setting; it drives the theme, the icon choice, the
     * dialog background and colour inversion during PDF export.
     */
    Boolean darkmode = false;
    LinearLayout llayout_chords;
    View d_customDialogView;
    /**
     * Screen width in pixels, read once in onCreate; chord sizes, margins and the dialog's outer
     * margin are all fractions of it.
     */
    float screenWidthPx;
    /**
     * True only when the launching intent carried firstload=true; every recreate in this class
     * first stores false in the intent, so the interstitial loads at most once per visit.
     */
    Boolean firstload = false;
    /**
     * Drawable ids for the 3-D and delete icons; onCreate swaps both to white variants in dark
     * mode before any chord section is built.
     */
    int icon3d = R.drawable.icon_3db;
    int del = R.drawable.del;
    /**
     * Set when getwidthInches reports at least 3.7 inches; it halves the chord size and switches
     * the layout to two chords per row.
     */
    Boolean isTablet = false;
    /**
     * Set by generatePDF to the name of the file just written; sharefile rebuilds the same
     * Downloads path from it, so it must run after a successful export.
     */
    String filename = "";
    /**
     * Request code sent with every storage permission request made by requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Reused buffer of 500x500 chord images; export_pdf clears it before each walk of the view
     * tree so earlier exports don't pile up.
     */
    ArrayList<Bitmap> scaledbmp = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Loads the banner after onCreate has set the content view, so the adMobView it targets
     * already exists; skipped whenever cf.premium returns true.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!cf.premium(Screen_ShowFav.this)) {

            cf.loadAdBanner(getBaseContext(), findViewById(R.id.adMobView));
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated layout
        // picks it up, and the matching icon ids are fixed here because add_chord_section reads
        // them later.
        if (cf.read_setting(this, "darkmode").equals("true")) {
            darkmode = true;
            this.setTheme(R.style.darkmode);
            icon3d = R.drawable.icon_3dw;
            del = R.drawable.del_w;
        } else {
            this.setTheme(R.style.ma);
            icon3d = R.drawable.icon_3db;
            del = R.drawable.del;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_show_fav);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // All chord sizes and margins below are fractions of it.
        screenWidthPx = getResources().getDisplayMetrics().widthPixels;


        // Physical width of 3.7 inches or more counts as a tablet; getwidthInches returns 0 when
        // measuring fails, which falls back to the phone layout.
        if (getwidthInches(this) >= 3.7) {
            isTablet = true;
            Log.d("dpi", "it's a tablet");
        }

        // Without a "favlistname" extra mfavset keeps its empty list; a null result from
        // cf.mread_set is replaced with an empty list just below, so later code can call size and
        // add safely.
        Intent iin = getIntent();
        if (iin.hasExtra("favlistname")) {
            fav_list_name = iin.getStringExtra("favlistname");
            mfavset = cf.mread_set(fav_list_name);
        }

        // Read only from the intent; the recreate calls in this class overwrite this extra with
        // false before rebuilding.
        if (iin.hasExtra("firstload")) {
            firstload = iin.getBooleanExtra("firstload", false);
        }
        if (mfavset == null) {
            mfavset = new ArrayList<>();
        }


        FrameLayout searchframe = findViewById(R.id.searchframe);

        // The search box starts hidden; the "add chords" text toggles it.
        searchframe.setVisibility(View.GONE);
        AutoCompleteTextView chord_search = findViewById(R.id.search_chord);

        TextView addchords = findViewById(R.id.addchords);
        addchords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the search frame between shown and hidden and empties the query,
                // so reopening starts with a blank field.
                searchframe.setVisibility(searchframe.isShown() ?
                        View.GONE : View.VISIBLE);
                chord_search.setText("");
            }
        });

        ImageButton clear_search = findViewById(R.id.clean_icon);

        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chord_search.setText("");
            }
        });
        chord_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The clear icon appears only while the query has at least one character.
                if (s.length() > 0) {
                    clear_search.setVisibility(View.VISIBLE);
                } else {
                    clear_search.setVisibility(View.GONE);
                }
            }
        });
        // Suggestions come from the query_suggestions string array; a picked suggestion is passed
        // on as the chord name to look up.
        chord_search.setAdapter(new ArrayAdapter(Screen_ShowFav.this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.query_suggestions)));
        chord_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the voicing picker for the chosen chord; closing that dialog recreates
                // this screen so any chord added there appears in the list.
                String chordName = (String) adapterView.getItemAtPosition(i);
                if (chordName != null)
                    dialog_list_chords(chordName, screenWidthPx);
            }
        });





        // Analytics sits in its own try block so a logging failure never stops the screen from
        // opening.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ListName", fav_list_name);
            mFirebaseAnalytics.logEvent("Fav_Page_Opened", bundle);
        } catch (Exception e) {
            Log.d("Exception", "Couldn't firebase chordname");
        }

        TextView favtitle = findViewById(R.id.favtitle);
        favtitle.setText(fav_list_name);

        TextView deletelist = findViewById(R.id.deletelist);


        // Effectively final copy of the list name that the anonymous dialog listeners below can
        // capture.
        String temp_fav_list_name = fav_list_name;
        deletelist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Screen_ShowFav.this);
                builder.setTitle("Confirm Delete");
                builder.setMessage("Are you sure you want to delete this list?");

// Add the buttons
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Logged in a separate try block so that a logging failure cannot keep the
                        // list from being deleted.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("ListName_fld", temp_fav_list_name);
                            mFirebaseAnalytics.logEvent("Fav_List_Deleted", bundle);
                        } catch (Exception e) {
                            Log.d("Exception", "Couldn't firebase chordname");
                        }
                        // Deletes the list, takes its name out of the "default" list and writes
                        // that back, then closes the screen; any exception along the way shows a
                        // toast and leaves the screen open.
                        try {
                            cf.mdelete_set(temp_fav_list_name);
                            mdefaultset = cf.mread_set("default");
                            mdefaultset.remove(temp_fav_list_name);
                            cf.mwrite_set("default", mdefaultset);

                            finish();
                        } catch (Exception e) {
                            Toast.makeText(Screen_ShowFav.this, "Can not delete!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                builder.show();


            }
        });


        // Phones use 55% of the width, tablets half of that: on a 1080 px phone the chord is 594
        // px wide, on a 1600 px tablet it is 440 px, each drawn 1.15 times as tall.
        int chord_size = Math.round(screenWidthPx * 0.55f);
        if (isTablet) {
            chord_size = Math.round(screenWidthPx * 0.5f * 0.55f);
        }

        llayout_chords = findViewById(R.id.chord_area);

        final int finalChord_size = chord_size;
        // Posting with zero delay lets onCreate finish before the chord views are built, since the
        // runnable only runs after the current main-thread message completes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            /*
             * Exposing the runnable with post delay method,
             * with delay equal to 0
             */

            @Override
            public void run() {
                if (mfavset != null) {
                    if (isTablet) {
                        // Tablets get two chords per row, stepping i by 2: five chords give rows
                        // (0,1), (2,3) and (4, empty).
                        for (int i = 0; i <= mfavset.size() - 1; i += 2) {


                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.weight = 1.0f;
                            layoutParams.gravity = Gravity.RIGHT;


                            LinearLayout linearNested1 = new LinearLayout(Screen_ShowFav.this);
                            linearNested1.setOrientation(LinearLayout.VERTICAL);

                            add_chord_section(linearNested1, mfavset.get(i), finalChord_size);


                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams2.weight = 1.0f;
                            layoutParams2.gravity = Gravity.LEFT;

                            LinearLayout linearNested2 = new LinearLayout(Screen_ShowFav.this);


                            // With an odd count the last row's right cell stays an empty
                            // LinearLayout, which still takes its half of the row so the left
                            // chord keeps its place.
                            if (i + 1 <= mfavset.size() - 1) {

                                linearNested2.setOrientation(LinearLayout.VERTICAL);
                                add_chord_section(linearNested2, mfavset.get(i + 1), finalChord_size);

                            }


                            LinearLayout linear = new LinearLayout(Screen_ShowFav.this);
                            linear.setOrientation(LinearLayout.HORIZONTAL);
                            // Weight sum 2 with weight 1 on each cell splits every row into equal
                            // halves.
                            linear.setWeightSum(2.0f);

                            linear.addView(linearNested1, layoutParams);
                            linear.addView(linearNested2, layoutParams2);

                            LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                            // 10% of the screen width on both sides of each row: 160 px each on a
                            // 1600 px tablet.
                            parentLayoutParams.setMarginStart(Math.round(screenWidthPx * 0.1f));
                            parentLayoutParams.setMarginEnd(Math.round(screenWidthPx * 0.1f));

                            llayout_chords.addView(linear, parentLayoutParams);
                        }
                    } else {
                        // Phones stack every section straight into the chord area in list order.
                        for (String chord_n : mfavset) {
                            add_chord_section(llayout_chords, chord_n, finalChord_size);

                        }
                    }
                }
            }
        }, 0);

        simulatorButton = findViewById(R.id.sl);
        simulatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                simulator();

            }
        });


        chordTrainingButton = findViewById(R.id.ct);
        chordTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chordtraining();
            }
        });

        earTrainingButton = findViewById(R.id.et);
        earTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eartraining();
            }
        });




        // Storage permission is asked for on open so that export can write to Downloads later;
        // checkPermission always passes above SDK 32.
        if (!checkPermission()) {
            requestPermission();
        }


        MaterialButton export_pdf = findViewById(R.id.exportpdf);

        MaterialButton favsimulator = findViewById(R.id.favsimulator);
        MaterialButton favchordtraining = findViewById(R.id.favchordtraining);
        MaterialButton faveartraining = findViewById(R.id.faveartraining);

        export_pdf.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Exports at once when permission is already held; otherwise it only requests
                // permission, and the user taps again after granting it.
                if (checkPermission()) {
                    export_pdf();
                } else {
                    requestPermission();
                }

            }
        });


        favsimulator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                simulator();

            }
        });
        favchordtraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chordtraining();
            }
        });

        faveartraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eartraining();
            }
        });


        // The interstitial loads only on the first open of a visit and only when cf.premium
        // returns false.
        if (!cf.premium(this)) {
            if (firstload) {

                load_Interstitial_Ad();
            }
        }


        // Dark mode recolours the views that the layout doesn't theme on its own: the scroll
        // background, title, add text, delete icon and search text.
        if (darkmode) {

            ScrollView sc = findViewById(R.id.scrollView1);
            sc.setBackgroundColor(Color.BLACK);

            favtitle.setTextColor(Color.WHITE);

            addchords.setTextColor(Color.WHITE);

            deletelist.setBackgroundResource(R.drawable.delete_list_w);

            chord_search.setTextColor(Color.WHITE);

        }
        // The screen stays on while this activity is in front; any failure to set the flag is only
        // logged.
        try {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            Log.d("Not", "No need to handle");
        }


    }


    /**
     * Builds one chord section into linear: the diagram, a row with the delete and 3-D icons, and
     * a play button. The row index decoded from favtext becomes part of every view id and is later
     * reused by playsound_btn to find the fingering code again, so it must be a valid index into
     * the chord's row.
     */
    public void add_chord_section(LinearLayout linear, final String favtext, int chord_size) {


        // favtext has the form "<chord name>-<row index>", the same form dialog_list_chords saves.
        // The index points at the fingering code in the chord's row. The finger digits sit at index
        // + 1 and the note labels at index + 2, so "<name>-5" reads entries 5, 6 and 7.
        String favlist_spt[] = favtext.split("-");
        // "Am-5" splits into "Am" and "5", giving chordName "Am" and fav_chord_index 5.
        final String chordName = favlist_spt[0];
        final int fav_chord_index = Integer.parseInt(favlist_spt[1]);

        // Chord rows are looked up by the name's first letter: A to E live in DB1, F and G in DB2.
        if (chordName.startsWith("A")) {
            fetch_row = DB1.chord_A.get(chordName);
        } else if (chordName.startsWith("B")) {
            fetch_row = DB1.chord_B.get(chordName);
        } else if (chordName.startsWith("C")) {
            fetch_row = DB1.chord_C.get(chordName);
        } else if (chordName.startsWith("D")) {
            fetch_row = DB1.chord_D.get(chordName);
        } else if (chordName.startsWith("E")) {
            fetch_row = DB1.chord_E.get(chordName);
        } else if (chordName.startsWith("F")) {
            fetch_row = DB2.chord_F.get(chordName);
        } else if (chordName.startsWith("G")) {
            fetch_row = DB2.chord_G.get(chordName);
        }

//    ############### - STARTING INFLATING LAYOUT  ################


        String fretcode = fetch_row[fav_chord_index];
        // Each finger character must be a single digit: "012300" becomes {0,1,2,3,0,0}.
        int[] fingers = StringArrToIntArr(fetch_row[fav_chord_index + 1].toCharArray());
        // The twelve-character code is read as six two-digit pairs in reverse order; see
        // processchar.
        int[] code = processchar(fretcode);

        // Every "0" in the label entry turns into a space before the split, so "0,C,E,G,C,0" gives
        // {" ","C","E","G","C"," "}.
        String[] labels = fetch_row[fav_chord_index + 2].replace("0", " ").split(",");
        ChordView chordview = new ChordView(this);
        chordview.setShape(code, chordName, fingers, labels);

        // The diagram is 1.15 times as tall as it is wide, centred in whatever layout it is added
        // to.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(chord_size, (int) (chord_size * 1.15f));
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        linear.addView(chordview, ll);


        TextView delete = new TextView(this);
        // Ids are offset by 5000 for delete and 6000 for 3-D so that neither collides with the
        // play button, whose id is the bare index.
        delete.setId(5000 + fav_chord_index);

        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundResource(del);


        TextView icon_3d = new TextView(this);
        icon_3d.setId(6000 + fav_chord_index);
        icon_3d.setGravity(Gravity.CENTER);
        icon_3d.setBackgroundResource(icon3d);


        Space space = new Space(this);
        // Fixed 15 px gap between the delete and 3-D icons.
        LinearLayout.LayoutParams shim = new LinearLayout.LayoutParams(15, 15);


        LinearLayout linear_1 = new LinearLayout(this);
        // Both icons are a seventh of the chord size, square: 594 / 7 = 84 px on a 1080 px phone.
        LinearLayout.LayoutParams linear_1lp = new LinearLayout.LayoutParams(chord_size / 7, chord_size / 7);
        linear_1lp.setMargins(0, 0, 0, 0);

        linear_1.setOrientation(LinearLayout.HORIZONTAL);
        linear_1.addView(delete, linear_1lp);
        linear_1.addView(space, shim);
        linear_1.addView(icon_3d, linear_1lp);


        // The icon row is as wide as its content, one icon tall and pushed 10 px below the
        // diagram.
        LinearLayout.LayoutParams ll_box = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, chord_size / 7);
        ll_box.setMargins(0, 10, 0, 0);
        ll_box.gravity = Gravity.CENTER;

        linear.addView(linear_1, ll_box);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new AlertDialog.Builder(Screen_ShowFav.this)
                        .setTitle("Confirm Delete!")
                        .setMessage("Delete chord from this list?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int whichButton) {

                                // Removes this exact entry, writes the shortened list back, and
                                // recreates the screen so every section is rebuilt from the new
                                // list.
                                mfavset.remove(favtext);

                                cf.mwrite_set(fav_list_name, mfavset);

                                // recreate keeps this intent, so clearing firstload here stops the
                                // rebuilt screen from loading another interstitial.
                                getIntent().putExtra("firstload", false);
                                recreate();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();


            }
        });
        icon_3d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // 3-D needs API 24 or later and OpenGL ES 3.0; otherwise only a toast appears.
                if (checkIsSupportedDevice()) {

                    Intent i = new Intent(Screen_ShowFav.this, Screen_3dview.class);
                    // The 3-D screen gets the full "<name>-<index>" entry and a return marker
                    // "Screen_ShowFav|<list name>"; this screen finishes, so that marker is what
                    // leads back to the list.
                    i.putExtra("loadchord", favtext);
                    i.putExtra("arrivedfrom", "Screen_ShowFav" + "|" + fav_list_name);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(Screen_ShowFav.this, "3-D View requires OpenGL ES 3.0 or later, Upgrade OS/Device", Toast.LENGTH_LONG).show();
                }


            }
        });
        TextView play_btn = new TextView(this);
        // playsound_btn reads the id as the fingering index and the tag as the chord name,
        // re-running the lookup because fetch_row holds only the most recently built chord.
        play_btn.setId(fav_chord_index);
        play_btn.setTag(chordName);
        play_btn.setText("Play Sound");
        play_btn.setTextColor(Color.WHITE);
        play_btn.setGravity(Gravity.CENTER);
        play_btn.setBackgroundResource(R.drawable.button_r_corner_play);
        play_btn.setOnClickListener(playsound_btn);

        // Width is computed as (size / 7) * 4 with integer division first: 594 px gives 84 * 4 =
        // 336 px wide and 84 px tall.
        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(chord_size / 7 * 4, chord_size / 7);
        ll2.setMargins(0, 40, 0, Math.round(screenWidthPx * 0.15f));
        ll2.gravity = Gravity.CENTER_HORIZONTAL;


        // A code containing the substring "17" or "18" anywhere gets a disabled "No Preview"
        // button instead of playback.
        if (fretcode.contains("17") || fretcode.contains("18")) {
            play_btn.setText("No Preview");
            play_btn.setBackgroundColor(Color.BLACK);
            play_btn.setEnabled(false);
        }
        linear.addView(play_btn, ll2);


    }


    /**
     * Shared by every play button: it looks the chord row up again from the button's tag, reads
     * the fingering code at the button's id and passes it to play_code.
     */
    View.OnClickListener playsound_btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tagtext = v.getTag().toString();
            if (tagtext.startsWith("A")) {
                fetch_row = DB1.chord_A.get(tagtext);
            } else if (tagtext.startsWith("B")) {
                fetch_row = DB1.chord_B.get(tagtext);
            } else if (tagtext.startsWith("C")) {
                fetch_row = DB1.chord_C.get(tagtext);
            } else if (tagtext.startsWith("D")) {
                fetch_row = DB1.chord_D.get(tagtext);
            } else if (tagtext.startsWith("E")) {
                fetch_row = DB1.chord_E.get(tagtext);
            } else if (tagtext.startsWith("F")) {
                fetch_row = DB2.chord_F.get(tagtext);
            } else if (tagtext.startsWith("G")) {
                fetch_row = DB2.chord_G.get(tagtext);
            }
            // the button id is the index of the fingering code in the chord row
            String fingering_code = fetch_row[v.getId()];
            // play_code does nothing audible until every sound has loaded; before then it starts
            // the loading check instead.
            play_code(fingering_code);

        }
    };


    /**
     * Lays out imgs as 500x500 tiles, four per row and five rows per page, on width x height
     * pages, then writes the file to Downloads and returns whether the write succeeded. imgs must
     * be non-empty because the last page is finished after the loop; export_pdf checks this before
     * calling.
     */
    private boolean generatePDF(ArrayList<Bitmap> imgs, int width, int height) {
        // create a new document
        int pageNumber = 0;
        PdfDocument document = new PdfDocument();
        Paint p = new Paint();
        PdfDocument.Page page = null;
        Canvas canvas = null;
        int x = 0;
        int y = 0;
        // 20 chords per page, 4 per row
        for (int i = 0; i < imgs.size(); i++) {

            // Every twentieth image opens a new page, and the previous page has to be finished
            // first because PdfDocument allows only one open page.
            if (i % 20 == 0) {
                pageNumber++;
                if (i != 0){
                    document.finishPage(page);
                }



                // crate a page description
                PdfDocument.PageInfo pageInfo =
                        new PdfDocument.PageInfo.Builder(width, height, pageNumber).create();

                // start a page
                page = document.startPage(pageInfo);


                // draw something on the page
                canvas = page.getCanvas();

                // create title
                Paint paintTitle = new Paint();
                Typeface tfb = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                paintTitle.setTypeface(tfb);
                paintTitle.setTextSize(100);
                paintTitle.setColor(ContextCompat.getColor(this, R.color.black));
                // The title's baseline sits at y=160 and the subtitle's at y=240, both above the
                // first tile row at y=380.
                canvas.drawText("Guitar Chords Sheet", 950, 160, paintTitle);

                // create heading
                Paint paintHead = new Paint();
                Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                paintHead.setTypeface(tf);
                paintHead.setTextSize(50);
                paintHead.setColor(ContextCompat.getColor(this, R.color.black));
                canvas.drawText("3000 Chords", 1250, 240, paintHead);

                // watermark for the free version
                if (!cf.premium(this)) {
                    // The free version gets a large grey "FREE VERSION" line drawn under the tiles
                    // on every page.
                    Paint paintFree = new Paint();
                    paintFree.setTypeface(tf);
                    paintFree.setTextSize(250);
                    paintFree.setColor(ContextCompat.getColor(this, R.color.grey200));
                    canvas.drawText("FREE VERSION", 500, 1700, paintFree);
                }

                // Resets the layout position for the new page; the first tile of each page then
                // moves down by 580 to the first row.
                x=160;
                y = -200;
            }

            // Advances 550 per tile and wraps every fourth: image 0 lands at (170,380), images 1
            // to 3 at x 720, 1270 and 1820, and image 4 starts the next row at (170,960). The
            // fifth row at y=2700 ends at 3200, inside a 3508-high page.
            x = x + 550;
            if ( i % 4 == 0){
                y += 580;
                x = 170;
            }

            canvas.drawBitmap(imgs.get(i), x, y, p);
        }

        // Closes the page still open after the loop, which is the last one.
        document.finishPage(page);


        // The file name carries the current timestamp, "Chords_yyyy-MM-dd_HH_mm_ss.pdf", so
        // exports made in different seconds don't share a name.
        filename = "Chords_" + getCurrentTimeStamp() + ".pdf";
        File filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
        // An existing file with the same name is only logged; the stream below overwrites it.
        if (filePath.exists()) {
            Log.d("pdf", "File already exists");
        }
        Log.d("pdf", filePath.toString());
        boolean saved = true;
        // try-with-resources closes the stream; any failure is logged and reported through the
        // return value.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            document.writeTo(out);
        } catch (Exception e) {
            Log.d("pdf", "Exception : " + e.toString());
            e.printStackTrace();
            saved = false;
        }

        // close the document
        document.close();
        return saved;


    }

    /**
     * Storage permissions are checked only up to SDK 32; both read and write must be granted, and
     * newer versions always pass.
     */
    private boolean checkPermission() {
        int result1 = 0;
        int result2 = 0;
        if (Build.VERSION.SDK_INT <= 32) {
            result1 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
            result2 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
            return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }


    }

    /**
     * Asks for both storage permissions, and asks again for write alone with a toast when write is
     * not yet granted at the time of the check.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "We need Storage permissions to write the pdf file", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);


            }
        }
    }

    /**
     * Offers the PDF just exported to other apps through a content URI; it relies on filename
     * being set by generatePDF.
     */
    public void sharefile() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            // The authority must match the FileProvider the app declares, or getUriForFile throws
            // and the catch below only prints the message.
            Uri uri = FileProvider.getUriForFile(
                    this, "com.telnovia.a3000chords.fileprovider",
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename));

            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Nothing happens when no installed app handles sending a PDF.
            if (share.resolveActivity(getPackageManager()) != null) {
                startActivity(share);
            }
        } catch (Exception e) {
            System.out.println("Exception is: " + e.getMessage());
        }
    }

    //    image
    public static Bitmap getBitmapFromView(View view) {
        // Draws the view at its current laid-out size into a new ARGB bitmap, so the view must
        // already have been measured and laid out.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Turns a dark-mode diagram into black on white for printing: transparent and pure black
     * pixels become white, and every other colour becomes black, so white lines come out black.
     */
    public Bitmap replaceColor(Bitmap src) {
        if (src == null) {
            return null;
        }


        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);


        for (int i = 0; i < pixels.length; i++) {
            // A value of 0 is fully transparent; Color.BLACK is opaque black. Any other pixel,
            // including grey or coloured ones, becomes black.
            if (pixels[i] == 0 || pixels[i] == Color.BLACK) {
                pixels[i] = Color.WHITE;
            } else {
                pixels[i] = Color.BLACK;
            }

        }

        // Returns a new bitmap with the source's config; the source is left as it was.
        Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
        bmOut.setPixels(pixels, 0, width, 0, 0, width, height);

        return bmOut;
    }

    // collects scaled bitmaps of all chord views below the given view
    private void create_bitmap_list(View v) {
        // Recurses through every ViewGroup and captures each ChordView found, in the order the
        // view tree lists them, which is the order the list was built.
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v1 = vg.getChildAt(i);
            if (v1 instanceof ViewGroup) create_bitmap_list(v1);
            else if (v1 instanceof ChordView) {
                Log.d("pdf", v1.toString());
                Bitmap b = getBitmapFromView(v1);
                // Dark mode draws light lines on a dark background, so the capture is inverted
                // before it goes onto the white page.
                if (darkmode) {
                    b = replaceColor(b);
                }

                // Every capture is scaled to 500x500 whatever its screen size, matching the tile
                // size generatePDF assumes.
                Bitmap b2 = Bitmap.createScaledBitmap(b, 500, 500, true);
                scaledbmp.add(b2);
            }
        }

    }


    /**
     * Collects every chord diagram on the screen, writes them into a PDF, then either offers to
     * share the file or explains that the list is empty.
     */
    public void export_pdf() {
        scaledbmp.clear();
        // Walking from the decor view covers the whole window, so diagrams in both the phone and
        // tablet layouts are found.
        create_bitmap_list(getWindow().getDecorView());

        if (scaledbmp.size() > 0) {
            // Page size 2480 by 3508 matches the coordinates used for titles and tiles in
            // generatePDF.
            if (!generatePDF(scaledbmp, 2480, 3508)) {
                Toast.makeText(getApplicationContext(), "Could not save the pdf file to Downloads", Toast.LENGTH_LONG).show();
                return;
            }


            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(Screen_ShowFav.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle("File Saved!")
                    .setMessage("'" + this.filename + "' saved to Downloads. Do you want to share?")
                    .addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, (dialog, which) -> {
                        dialog.dismiss();

                    })

                    .addButton("Share", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, (dialog, which) -> {
                        dialog.dismiss();
                        sharefile();


                    });


            builder.show();

        } else {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(Screen_ShowFav.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle("Empty List!")
                    .setMessage("Please add chords to the list before generating a pdf.")
                    .addButton("Ok", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, (dialog, which) -> {
                        dialog.dismiss();

                    });

            builder.show();
        }


    }

    /**
     * Needs at least one chord; the simulator gets only the list name and is left to load the
     * chords from it.
     */
    public void simulator(){
        if (mfavset.size() >= 1) {
            Intent i = new Intent(this, Screen_Guitar_Simulator.class);
            i.putExtra("fav_list", fav_list_name);
            startActivity(i, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle());

        } else {
            simulator_min_chords();
        }
    }
    public void simulator_min_chords() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Screen_ShowFav.this);
        builder.setTitle("Empty List!");
        builder.setMessage("Atleast 1 Chord is required in the list to open simulator.");
        builder.setPositiveButton("OK", null);
        builder.show();
    }
    /**
     * Gated by cf.premium, then needs at least two chords; the chords are passed as one
     * comma-joined string of full entries, for example "C-5,Am-2".
     */
    public void chordtraining() {

        if (!cf.premium(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Screen_ShowFav.this);
            builder.setTitle("Premium Feature!");
            builder.setMessage("Get premium to do chord training on the favorite lists.");
            builder.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                 // This screen closes before the premium page opens, so going back from there does
                 // not return here.
                 finish();
                    Intent i = new Intent(Screen_ShowFav.this, Screen2.class);
                    i.putExtra("fragment_to_load", "fragment_premium");

                    Bundle bndlanimation =
                            ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left,
                                    R.anim.right_to_left2).toBundle();
                    startActivity(i, bndlanimation);
                    return;
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    return;
                }
            });
            builder.show();
        } else {

            // The size check comes before joining, so fewer than two chords only shows a dialog.
            if (mfavset.size() >= 2) {
                boolean firstItem = true;
                String lesson_chords = "";

                // Joins entries with commas and no trailing separator: the first entry is added
                // bare and each later one with a leading comma.
                Iterator<String> iterator = mfavset.iterator();
                while (iterator.hasNext()) {
                    if (firstItem) {
                        lesson_chords = lesson_chords + iterator.next();
                        firstItem = false;
                    } else
                        lesson_chords = lesson_chords + "," + iterator.next();
                }


                Intent i = new Intent(Screen_ShowFav.this, Screen2.class);
                i.putExtra("fragment_to_load", "subfragment_chord_training_details");
                i.putExtra("lesson_name", "fav_training");
                i.putExtra("lesson_chords", lesson_chords);
                startActivity(i, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle());

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(Screen_ShowFav.this);
                builder.setTitle("Add more chords!");
                builder.setMessage("At least 2 Chords are required for the training!");
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        }
    }
    /**
     * Same gate and same two-chord minimum as chordtraining, but it opens the ear training
     * fragment.
     */
    public void eartraining() {      // eartraining

        if (!cf.premium(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Screen_ShowFav.this);
            builder.setTitle("Premium Feature!");
            builder.setMessage("Get premium to do ear training on the favorite lists.");
            builder.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    finish();
                    Intent i  = new Intent(Screen_ShowFav.this, Screen2.class);
                    i.putExtra("fragment_to_load", "fragment_premium");

                    Bundle bndlanimation =
                            ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left,
                                    R.anim.right_to_left2).toBundle();
                    startActivity(i, bndlanimation);
                    return;
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    return;
                }
            });
            builder.show();
        } else {


            // The joined string is built before the size check, so it is produced even when the
            // list turns out too short to use.
            boolean firstItem = true;
            String lesson_chords = "";
            Iterator<String> iterator = mfavset.iterator();
            while (iterator.hasNext()) {
                if (firstItem) {
                    lesson_chords = lesson_chords + iterator.next();
                    firstItem = false;
                } else
                    lesson_chords = lesson_chords + "," + iterator.next();
            }
            if (mfavset.size() >= 2) {

                Intent i = new Intent(Screen_ShowFav.this, Screen2.class);
                i.putExtra("fragment_to_load", "subfragment_ear_training_details");
                i.putExtra("lesson_name", "fav_training");
                i.putExtra("lesson_chords", lesson_chords);
                startActivity(i, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle());

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(Screen_ShowFav.this);
                builder.setTitle("Add more chords!");
                builder.setMessage("At least 2 Chords are required for the training!");

                builder.setPositiveButton("OK", null);

                builder.show();
            }
        }

    }


    /**
     * Shows every voicing of chordName in a dialog, each with an "Add to list" button. Any
     * dismissal, whether by adding, the close button or cancelling, recreates this screen, which
     * is how newly added chords appear.
     */
    public void dialog_list_chords(final String chordName, float screenWidthPx) {


        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.dialog_list_chords, null);
        // The dialog's outer margin is 8% of the screen width, and it can be cancelled by touching
        // outside it.
        final CFAlertDialog dep_options = new CFAlertDialog.Builder(Screen_ShowFav.this)
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setHeaderView(dialogLayout)
                .setCancelable(true).setOuterMargin((int) (screenWidthPx * 0.08f))
                .create();
        dep_options.show();

        if (darkmode) {
            ScrollView scrollView = dialogLayout.findViewById(R.id.scrollView1);
            scrollView.setBackgroundColor(Color.BLACK);
        }

        // Rebuilding the screen on dismissal shows a newly added chord, and clearing firstload
        // first keeps the interstitial from loading again.
        dep_options.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                getIntent().putExtra("firstload", false);
                recreate();
            }
        });
        TextView op_close = dialogLayout.findViewById(R.id.op_close);
        op_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dep_options.dismiss();
            }
        });


        // The dialog always uses the phone chord size, 55% of the width, even on tablets.
        int chord_size = Math.round(screenWidthPx * 0.55f);

        LinearLayout linear = dialogLayout.findViewById(R.id.chord_area);


        // Same first-letter lookup as add_chord_section; it also overwrites the shared fetch_row
        // field.
        if (chordName.startsWith("A")) {
            fetch_row = DB1.chord_A.get(chordName);
        } else if (chordName.startsWith("B")) {
            fetch_row = DB1.chord_B.get(chordName);
        } else if (chordName.startsWith("C")) {
            fetch_row = DB1.chord_C.get(chordName);
        } else if (chordName.startsWith("D")) {
            fetch_row = DB1.chord_D.get(chordName);
        } else if (chordName.startsWith("E")) {
            fetch_row = DB1.chord_E.get(chordName);
        } else if (chordName.startsWith("F")) {
            fetch_row = DB2.chord_F.get(chordName);
        } else if (chordName.startsWith("G")) {
            fetch_row = DB2.chord_G.get(chordName);
        }

        // Voicings start at entry 2 and repeat every three entries (code, finger digits, note
        // labels). The first two entries are not read here. The row length must be 2 plus a
        // multiple of 3 so that i + 2 stays in range.
        for (int i = 2; i <= fetch_row.length - 1; i += 3) {


            // The saved entry records the index of the fingering code, so "C" with i=5 saves
            // "C-5", which add_chord_section later splits back into the name and index 5.
            final String savename = chordName + "-" + i;

            String fretcode = fetch_row[i];
            int[] fingers = StringArrToIntArr(fetch_row[i + 1].toCharArray());
            int[] code = processchar(fretcode);
            String[] labels = fetch_row[i + 2].replace("0", " ").split(",");

            ChordView chordview = new ChordView(this);
            chordview.setShape(code, chordName, fingers, labels);


            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(chord_size, (int) (chord_size * 1.15f));
            ll.gravity = Gravity.CENTER_HORIZONTAL;

            linear.addView(chordview, ll);

            TextView addtolist = new TextView(this);
            // The id is the row index, which keeps it unique within the dialog.
            addtolist.setId(i);
            addtolist.setText("Add to list");
            addtolist.setTextColor(Color.WHITE);
            addtolist.setGravity(Gravity.CENTER);
            addtolist.setBackgroundResource(R.drawable.button_r_corner_play);
            addtolist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A missing list is replaced with an empty one before the first add.
                    if (mfavset == null){
                        // start a new list if none was loaded
                        mfavset = new ArrayList<>();
                    }
                    // Duplicate entries are refused: the list holds a given name and index at most
                    // once, and a repeat only shows a dialog.
                    if (!mfavset.contains(savename)) {
                        mfavset.add(savename);
                        // Writes the grown list back, then dismisses, which triggers the rebuild.
                        cf.mwrite_set(fav_list_name, mfavset);
                        dep_options.dismiss();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Screen_ShowFav.this);
                        builder.setTitle("Already Exists!");
                        builder.setMessage("This chord is already present in list!");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    }


                }
            });

            LinearLayout.LayoutParams ll_play_btn_lp = new LinearLayout.LayoutParams(chord_size / 7 * 4, chord_size / 7);
            ll_play_btn_lp.gravity = Gravity.CENTER;
            ll_play_btn_lp.setMargins(0, 10, 0, Math.round(screenWidthPx * 0.15f));
            // Same "17" or "18" substring check as on the list page, so those voicings cannot be
            // added.
            if (fretcode.contains("17") || fretcode.contains("18")) {
                addtolist.setText("No Preview");
                addtolist.setBackgroundColor(Color.BLACK);
                addtolist.setEnabled(false);
            }
            linear.addView(addtolist, ll_play_btn_lp);

        }


    }



    /**
     * Loads an interstitial and shows it as soon as it arrives; the unit id comes from remote
     * config unless the admob_setasemulator string is "true", in which case the test unit id is
     * used.
     */
    private void load_Interstitial_Ad() {


        String interstitial_ad_unit_id = App_World.getmFirebaseRemoteConfig().getString("interstitial_ad_unit_id");
        AdRequest adRequest = new AdRequest.Builder().build();
        String admob_setasemulator = getString(R.string.admob_setasemulator);
        if (admob_setasemulator.equals("true")) {
            interstitial_ad_unit_id = getString(R.string.test_interstitial_ad_unit_id);
        }

        InterstitialAd.load(this, interstitial_ad_unit_id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                mInterstitial = ad;
                // The ad is shown only while the activity is still alive, so an ad that arrives
                // after the screen has closed is kept but never displayed.
                if (!isFinishing()) {
                    mInterstitial.show(Screen_ShowFav.this);
                }

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                mInterstitial = null;
            }
        });


    }


    /**
     * Converts each character to its digit value; any character that is not a digit throws
     * NumberFormatException.
     */
    public static int[] StringArrToIntArr(char[] code) {
        int[] ints = new int[code.length];
        for (int i = 0; i < code.length; i++) {
            ints[i] = Integer.parseInt(String.valueOf(code[i]));
        }
        return ints;
    }

    /**
     * "xx" marks a string that is not played and gives -1; any other pair is parsed as a number,
     * so "03" gives 3 and "12" gives 12.
     */
    public int parse_fret(String fretString) {
        int retval = -1;
        if (!(fretString.equals("xx"))) {
            retval = Integer.valueOf(fretString);
        }
        return retval;
    }

    /**
     * The code must be at least twelve characters long; pairs are read from the end, so
     * "xx0302000100" gives {0,1,0,2,3,-1}, with the pair at characters 10 and 11 first.
     */
    public int[] processchar(String fretString) {

        return new int[]{parse_fret(fretString.substring(10,12)),
                parse_fret(fretString.substring(8,10)),
                parse_fret(fretString.substring(6,8)),
                parse_fret(fretString.substring(4,6)),
                parse_fret(fretString.substring(2,4)),
                parse_fret(fretString.substring(0,2))};
    }




    /**
     * Back closes this screen outright and reports the key as handled; every other key goes
     * through the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) { //Back key pressed
            finish(); //Closes this screen

            return true; //Do not execute default behavior
        }
        return super.onKeyDown(keyCode, event); //Defaulting all other keys
    }

    /**
     * Plays one sound per string from the twelve-character fingering code, reading the pairs from
     * characters 10 and 11 down to 0 and 1, each pair against its own string's sound array. The
     * tapped chord is not played while sounds are still loading; the loading check starts instead,
     * and a later tap plays it.
     */
    public void play_code(String code) {
        if (SoundManager.loadstatus_counter == SoundManager.total_sounds) {


            // A pair starting with "x" skips that string, so "xx" is silent.
            if (!String.valueOf(code.charAt(10)).equals("x")) {

                // A leading "0" means a single-digit fret, so only the second character is used:
                // "03" plays index 3 of that string's sound array.
                if (String.valueOf(code.charAt(10)).equals("0")) {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(code.charAt(11))]);
                } else {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(code.charAt(10) + code.charAt(11))]);
                }
            }
            if (!String.valueOf(code.charAt(8)).equals("x")) {

                if (String.valueOf(code.charAt(8)).equals("0")) {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(code.charAt(9))]);
                } else {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(code.charAt(8) + code.charAt(9))]);
                }
            }
            if (!String.valueOf(code.charAt(6)).equals("x")) {

                if (String.valueOf(code.charAt(6)).equals("0")) {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(code.charAt(7))]);
                } else {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(code.charAt(6) + code.charAt(7))]);
                }
            }
            if (!String.valueOf(code.charAt(4)).equals("x")) {

                if (String.valueOf(code.charAt(4)).equals("0")) {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(code.charAt(5))]);
                } else {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(code.charAt(4) + code.charAt(5))]);
                }
            }
            if (!String.valueOf(code.charAt(2)).equals("x")) {

                if (String.valueOf(code.charAt(2)).equals("0")) {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(code.charAt(3))]);
                } else {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(code.charAt(2) + code.charAt(3))]);
                }
            }
            if (!String.valueOf(code.charAt(0)).equals("x")) {

                if (String.valueOf(code.charAt(0)).equals("0")) {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(code.charAt(1))]);
                } else {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(code.charAt(0) + code.charAt(1))]);
                }
            }
        } else {
            // Starts the loading check on the thread pool so the polling loop runs off the main
            // thread.
            new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Makes sure the shared SoundManager exists, then polls its load counter in the background and
     * shows a percentage dialog until every sound has loaded.
     */
    private class Check_Instrument_Status extends AsyncTask<String, String, String> {
        int sm_loadstatus_counter = 0;
        TextView progress_txt;

        @Override
        protected void onProgressUpdate(String... values) {
            progress_txt.setText(values[0]);
        }


        @Override
        protected void onPreExecute() {
            // here after loading assign loaded as true
            super.onPreExecute();
            // Runs on the main thread before the background poll starts; loaded stays false until
            // onPostExecute.
            loaded = false;


            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);

            dep_progress = new CFAlertDialog.Builder(Screen_ShowFav.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(d_customDialogView)
                    .setCancelable(false)

                    .create();
            // Reuses the SoundManager stored in App_World, creating and storing one when none
            // exists yet, so every screen shares a single instance.
            soundManager = App_World.getSoundManager();


            // load soundmanager
            if (soundManager == null) {
                // The global app context is preferred; this activity is used only when that
                // context is null.
                if (App_World.getGlobalAppContext() == null) {
                    Log.d("kerryboogie","globalcontext is null, moving ahead with getcontext");
                    soundManager = new SoundManager(Screen_ShowFav.this);
                } else {
                    soundManager = new SoundManager(App_World.getGlobalAppContext());
                }
                App_World.setSoundManager(soundManager);
            }
            // The counter is read once here so that the dialog is shown only when loading is still
            // in progress.
            sm_loadstatus_counter = SoundManager.loadstatus_counter;

            // progress_txt is assigned only here; when loading is already complete the poll below
            // never publishes progress, so the unassigned view is never touched.
            if (sm_loadstatus_counter != SoundManager.total_sounds) {
                dep_progress.show();
                progress_txt = d_customDialogView.findViewById(R.id.loading_msg);
            }

        }

        @Override
        protected String doInBackground(String... para) {


            // Polls every 200 ms until the counter reaches the total, reporting progress each
            // time.
            while (sm_loadstatus_counter != SoundManager.total_sounds) {
                sm_loadstatus_counter = SoundManager.loadstatus_counter;
                // Integer percentage: 45 of 150 loaded gives 4500 / 150 = 30, and 1 of 3 gives 33.
                int percent = sm_loadstatus_counter * 100 / SoundManager.total_sounds;
                publishProgress("Loading Instrument: " + percent + "%");

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {

            // The dialog is closed and loaded is set only while the activity is still alive.
            if (!isFinishing()) {
                if (dep_progress.isShowing()) {
                    dep_progress.dismiss();

                }
                soundManager = App_World.getSoundManager();
                loaded = true;
            }

        }
    }

    /**
     * Background task that creates and stores the shared SoundManager when none exists, without
     * showing any progress.
     */
    private class LoadInstrument extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... paras) {
            // It basically, load instrument if found destroyed.
            soundManager = App_World.getSoundManager();
            if (soundManager == null) {
                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);

            }


            return null;
        }


    }

    @Override
    protected void onResume() {
        // The global context has to be set before LoadInstrument runs, since that task builds a
        // missing SoundManager from it.
        super.onResume();
        // make sure the global app context is set
        if (App_World.getGlobalAppContext() == null) {
            App_World.setGlobalAppContext(getApplicationContext());
        }
        // Runs on each resume, so sounds start loading before the first tap on a play button.
        new LoadInstrument().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Supported means API 24 (N) or later and an OpenGL ES version of at least 3.0; both checks
     * must pass.
     */
    public boolean checkIsSupportedDevice() {
        boolean supported = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            supported = false;
        }
        final String openGlVersionString =
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                        .getDeviceConfigurationInfo()
                        .getGlEsVersion();
        // The version string is parsed as a decimal number: "3.2" passes and "2.0" fails.
        if (Double.parseDouble(openGlVersionString) < 3.0) {
            supported = false;
        }
        return supported;
    }

    /**
     * Physical screen width in inches: the real pixel width divided by the horizontal dpi, for
     * example 1080 px at 420 dpi gives about 2.57 inches. Any exception along the way gives 0.
     */
    public static double getwidthInches(Activity activity) {
        float widthInches = 0;
        try {
            Display mdisp = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics mdispMetrics = new DisplayMetrics();
            mdisp.getMetrics(mdispMetrics);

            Point realSize = new Point();
            // getRealSize is called through reflection; it gives the full display width, including
            // any area the app window doesn't cover.
            Display.class.getMethod("getRealSize", Point.class).invoke(mdisp, realSize);
            int widthPixels = realSize.x;

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            float xdpi = metrics.xdpi;
            // Dividing pixels by pixels per inch gives inches: 1600 px at 320 dpi gives 5.0, which
            // counts as a tablet.
            widthInches = widthPixels / xdpi;
            Log.d("dpi", "Screen dpi is: " + xdpi);
            Log.d("dpi", "Screen width pixels is: " + widthPixels);
        } catch (Exception e) {
            // 0 inches is below the 3.7-inch tablet threshold, so a failed measurement falls back
            // to the phone layout.
            widthInches = 0;
        }

        Log.d("dpi", "Screen width is: " + widthInches);
        return widthInches;

    }

    /**
     * Formats the current time with Locale.US so digits are ASCII whatever the device locale, then
     * makes it safe for file names.
     */
    public static String getCurrentTimeStamp() {
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.US);
            String currentTimeStamp = dateFormat.format(new Date());


            // Colons and the space become underscores: the pattern yyyy-MM-dd HH:mm:ss turns into
            // yyyy-MM-dd_HH_mm_ss.
            return currentTimeStamp.replace(":", "_").replace(" ", "_");
        } catch (Exception e) {
            e.printStackTrace();

            // On failure the caller's string concatenation puts "null" into the file name.
            return null;
        }
    }

}
