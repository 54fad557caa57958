package com.telnovia.a3000chords;

import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.telnovia.a3000chords.slv.DepAdapter;
import com.telnovia.a3000chords.slv.OnSwipeListItemClickListener;
import com.telnovia.a3000chords.slv.SwipeListView;
import com.telnovia.a3000chords.theme1.NestedSVFragment;
import com.telnovia.a3000chords.theme1.RV_Fragment;
import com.telnovia.a3000chords.theme1.ScrollViewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

/**
 * Fragments that report to this activity through these listener interfaces reach
 * onFragmentInteraction below, which takes no action.
 */
public class MainActivity extends AppCompatActivity implements Fragment_home_Tree.OnFragmentInteractionListener,
        Fragment_home_List.OnFragmentInteractionListener,
        ScrollViewFragment.OnFragmentInteractionListener,
        NestedSVFragment.OnFragmentInteractionListener,
        RV_Fragment.OnFragmentInteractionListener, Fragment_About.OnFragmentInteractionListener {
    /**
     * Key of the first content to show. It defaults to the tree home, is replaced by the launching
     * intent's "fragment_to_load" extra when that is present, and any key the switch in onCreate
     * does not list falls to its default branch, which loads the tree home.
     */
    String fragment_to_load = "fragment_home_tree";
    ImageView mImageView;
    ImageView saleicon;
    FloatingActionButton Fab_Premium, Fab_About, Fab_Settings, Fab_ChordT, Fab_EarT, Fab_Simulator;
    FloatingActionsMenu fab_menu;
    PopupWindow popUp_settings;
    /**
     * Helper used for every setting read and write, the premium check and all favourite-list
     * storage. Settings are compared as strings, for example darkmode against "true".
     */
    common_functions cf = new common_functions();
    /**
     * Favourite list names in the old Set form under "default". It is only used during the
     * one-pass move to list storage in onCreate.
     */
    Set<String> defaultset;
    /**
     * Names of the favourite lists as stored under "default". Each name is also the storage key of
     * that list's own entries, as the migration and the delete handler both use it that way.
     */
    List<String> mdefaultset;
    /**
     * Static so that entriesbar can reach it without an instance. It points at the view of the
     * most recently created MainActivity.
     */
    static ProgressBar loadentries;
    UserCustomAdapter userAdapter = null;
    /**
     * Analytics handle used for the migration error report, list creation and chord search events.
     * Each logEvent call is wrapped in its own try so that a logging failure never stops the user
     * action.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageButton gridmenu;
    private ImageButton heart;

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context has to be supplied here because attachBaseContext runs before
        // onCreate, so resources looked up later already go through MyContextWrapper with "en".
        super.attachBaseContext(MyContextWrapper.wrap(base, "en"));
    }

    /**
     * Shows or hides the progress bar from static callers. INVISIBLE keeps the bar's space in the
     * layout, so the content does not shift when it toggles. loadentries is only assigned in
     * onCreate, so calling this before then has no view to act on.
     */
    public static void entriesbar(Boolean set) {
        if (set) {
            loadentries.setVisibility(View.VISIBLE);
        } else {
            loadentries.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start of the timing that is logged as Startup Time at the end of onCreate.
        long startTime = System.currentTimeMillis();
        Log.d("dino", "Main 0 onCreate Start Time: " + System.currentTimeMillis());
        // The theme must be applied before super.onCreate and setContentView, because views
        // inflated by setContentView take their attributes from the theme active at that moment.
        if (cf.read_setting(this, "darkmode").equals("true")) {
            this.setTheme(R.style.darkmode);
        } else {
            this.setTheme(R.style.ma);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.d("dino", "Main 1 Time: " + System.currentTimeMillis());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Log.d("dino", "Main 2 Time: " + System.currentTimeMillis());
        //Billing Initialisation
        try {
            // A billing setup failure is only logged, so the home screen still opens without
            // billing.
            DepBilling.init_billing(this);
        } catch (Exception e) {
            Log.d("exceptions", "Couldn't initialize billing: " + e);
        }
        cf.inappmsg_show_or_not(this);

        Log.d("dino", "Main 3 Time: " + System.currentTimeMillis());
        //global Context
        if (App_World.getGlobalAppContext() == null) {
            App_World.setGlobalAppContext(getApplicationContext());
        }

        Log.d("dino", "Main 4 Time: " + System.currentTimeMillis());
        // Assigned before any home fragment is added further down, so fragment code calling
        // entriesbar finds the view.
        loadentries = findViewById(R.id.loadentries);
        //Set Background Image
        if (cf.read_setting(this, "darkmode").equals("true")) {
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        } else {
            getWindow().getDecorView().setBackgroundResource(R.drawable.bg2);
        }

        Log.d("dino", "Main 5 Time: " + System.currentTimeMillis());
        //Write to Default
        //Migrating user set to list method
        defaultset = cf.read_set("default");
        if (defaultset != null) {

            mdefaultset = cf.convertSetToList(defaultset);
            cf.mwrite_set("default", mdefaultset);
            cf.remove_set(this, "default");

            // Each list is moved on its own. An empty set is left as it is, and an exception for
            // one name is reported and the loop goes on to the next name.
            for (int i = 0; i < mdefaultset.size(); i++) {
                try {
                    Set<String> out = cf.read_set(mdefaultset.get(i));
                    if (out != null) {
                        if (out.size() > 0) {
                            List<String> migrated = cf.convertSetToList(out);
                            cf.mwrite_set(mdefaultset.get(i), migrated);
                            cf.remove_set(this, mdefaultset.get(i));
                        }
                    }
                } catch (Exception e) {
                    // Reporting the failure is guarded again so that an analytics problem inside
                    // the catch cannot break startup.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("exceptions", "Migration: " + e);
                        mFirebaseAnalytics.logEvent("exceptions", bundle);
                    } catch (Exception e2) {
                        Log.d("Exception", "Couldn't migrate");
                    }
                }
            }
        }


        // Read back from list storage whether or not the migration ran, so mdefaultset always
        // reflects the new format from here on.
        mdefaultset = cf.mread_set("default");


        //Adding default list to avoid crash
        if (mdefaultset == null) {
            mdefaultset = new ArrayList<String>();
            mdefaultset.add("My Chords");
            cf.mwrite_set("default", mdefaultset);
        }

        saleicon = findViewById(R.id.saleicon);
        // Start time of the offer in milliseconds, as text, written by PurchaseAlarm.
        String offer1inittime = cf.read_setting(this, "offer1");
        // Zero stands for no recorded offer, and the visibility check below is skipped in that
        // case.
        Long offer1end = 0L;
        Log.d("piggu", "saleicon inittime = " + offer1inittime);
        if (offer1inittime.length() > 0) {
            Log.d("piggu", "saleicon 1");
            // End of the sale window is start plus fromwhen plus tillwhen. For a start of
            // 1,000,000 with fromwhen 10,000 and tillwhen 5,000, the end is 1,015,000.
            offer1end = Long.valueOf(offer1inittime) + common_functions.fromwhen + common_functions.tillwhen;
            Log.d("piggu", "saleicon curr:" + System.currentTimeMillis() + "offer1ends = " + offer1end);
        }


        if (offer1end != 0L) {
            // The icon shows only when now is strictly after start plus fromwhen and strictly
            // before the end, and the user is not premium. With the numbers above, that is between
            // 1,010,000 and 1,015,000. PurchaseAlarm schedules its notification at start plus
            // fromwhen, so the window opens when that notification is due.
            if (System.currentTimeMillis() > Long.valueOf(offer1inittime) + common_functions.fromwhen) {

                if (System.currentTimeMillis() < offer1end) {
                    //Show saleicon only for non-premium users
                    if (!cf.premium(MainActivity.this)) {
                        Log.d("piggu", "saleicon 2");
                        saleicon.setVisibility(View.VISIBLE);
                    }

                }
            }
        }

        // Attached whether or not the icon is visible. A hidden icon cannot be tapped, so the
        // premium screen opens from here only during the sale window.
        saleicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Screen2.class);
                intent.putExtra("fragment_to_load", "fragment_premium");
                // Every screen change in this activity uses the same right-to-left enter and exit
                // animation pair passed as options to startActivity.
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(intent, bundle);
            }
        });
        gridmenu = findViewById(R.id.gridmenu);
        gridmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Screen2.class);
                intent.putExtra("fragment_to_load", "fragment_grids");
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(intent, bundle);
            }
        });
        heart = findViewById(R.id.heart);
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Backing list of the dialog's adapter. It is a separate copy of mdefaultset, so
                // the add and delete handlers change both lists to keep rows and stored names in
                // the same order.
                ArrayList<String> infoData = new ArrayList<String>();

                // Re-read on every opening, so lists created or deleted elsewhere appear here.
                mdefaultset = cf.mread_set("default");
                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_heart_main_create, null);
                // The whole dialog body is the inflated layout passed as the CFAlertDialog header
                // view, and tapping outside cancels it.
                final CFAlertDialog dep_fav = new CFAlertDialog.Builder(MainActivity.this)
                        .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                        .setHeaderView(dialogView).setCancelable(true).create();
                dep_fav.show();

                TextView expandbutton = dialogView.findViewById(R.id.expandbutton);
                final RelativeLayout rlout = dialogView.findViewById(R.id.rlout);

                // The create-list form starts hidden and is toggled by the expand button.
                rlout.setVisibility(View.GONE);
                expandbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Free users may keep at most two lists. With "My Chords" and "Rock"
                        // stored, the size is 2, so a non-premium user gets the upgrade prompt
                        // instead of the form. Premium users, or anyone with fewer than two lists,
                        // just toggle the form.
                        if (mdefaultset.size() >= 2) {

                                if (!cf.premium(MainActivity.this)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setTitle("Premium Feature!");
                                    builder.setMessage("Only premium supports creating unlimited lists!");
                                    builder.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(MainActivity.this, Screen2.class);
                                            intent.putExtra("fragment_to_load", "fragment_premium");
                                            Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                                            startActivity(intent, bundle);
                                        }
                                    });
                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                                    builder.show();
                                } else {
                                    // isShown flips the form between shown and hidden on each tap.
                                    rlout.setVisibility(rlout.isShown() ? View.GONE : View.VISIBLE);
                                }

                        } else {
                            rlout.setVisibility(rlout.isShown() ? View.GONE : View.VISIBLE);
                        }
                    }
                });
                //Reading from Set
                if (mdefaultset != null) {
                    infoData.addAll(mdefaultset);
                }


                MaterialButton done = dialogView.findViewById(R.id.done);
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dep_fav.dismiss();
                    }
                });
                final SwipeListView lv_fav_items = dialogView.findViewById(R.id.lv_fav_items);
                //Adapter for Default List
                final DepAdapter depadapter = new DepAdapter(dialogView.getContext(),
                        R.layout.slv_style_list, infoData, false);
                lv_fav_items.setAdapter(depadapter);


                // Makes sure the add handler below has a list to check and append to.
                if (mdefaultset == null) {
                    mdefaultset = new ArrayList<String>();
                }
                final TextInputEditText ed_getit = dialogView.findViewById(R.id.ed_getit);
                 MaterialButton add = dialogView.findViewById(R.id.add);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The raw text is used, without trimming, so "Rock" and " Rock" count as
                        // different names.
                        String listName = ed_getit.getText().toString();

                        // Text containing "testtimer-" creates no list. It schedules the purchase
                        // notification after the number of seconds found between the first and
                        // second dash. For example, "testtimer-30" calls PurchaseAlarm(30), which
                        // fires 30,000 ms later. Text there that is not a number makes
                        // Long.valueOf throw NumberFormatException.
                        if (listName.contains("testtimer-")) {
                            String[] secs = listName.split("-");
                            Long value = Long.valueOf(secs[1]);
                            PurchaseAlarm(value);
                            Toast.makeText(getApplicationContext(), "Scheduled", Toast.LENGTH_SHORT).show();

                            return;
                        }

                        // Only a non-empty name that is not already in the list, by exact
                        // case-sensitive match, is added. The two else branches below give a
                        // message for an empty name and for a duplicate.
                        if (listName.length() > 0 && !mdefaultset.contains(listName)) {

                            if (mdefaultset == null) {
                                mdefaultset = new ArrayList<String>();
                            }

                            // Order of the update: append to mdefaultset, save it under "default",
                            // mirror the name into infoData, then refresh the adapter so the new
                            // row appears.
                            mdefaultset.add(ed_getit.getText().toString());   //Add new to list set
                            cf.mwrite_set("default", mdefaultset);         // Write mdefaultset to Pref
                            infoData.add(ed_getit.getText().toString());

                            depadapter.notifyDataSetChanged();

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("ListName_MainA", ed_getit.getText().toString());
                                mFirebaseAnalytics.logEvent("Fav_List_Created", bundle);
                            } catch (Exception e) {
                                Log.d("Exception", "Couldn't firebase chordname");
                            }
                            // Clears the input, scrolls to the new last row and folds the form
                            // away again.
                            ed_getit.setText("");
                            lv_fav_items.setSelection(depadapter.getCount() - 1);
                            rlout.setVisibility(View.GONE);

                        } else if (listName.length() < 1) {
                            Toast.makeText(MainActivity.this, "Please enter a list name!", Toast.LENGTH_LONG).show();
                        } else if (mdefaultset.contains(listName)) {
                            Toast.makeText(MainActivity.this, "List already exists!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // The int array passed with this listener lists the swipe-control ids, and
                // OnControlClick receives one of them.
                lv_fav_items.setListener(new OnSwipeListItemClickListener() {
                    @Override
                    public void OnClick(View v, int position) {
                        // The position indexes infoData, which is in the same order as the adapter
                        // rows.
                        String listcalled = infoData.get(position);
                        Intent intent = new Intent(MainActivity.this, Screen_ShowFav.class);
                        intent.putExtra("favlistname", listcalled);
                        intent.putExtra("firstload", true);
                        Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                        startActivity(intent, bundle);
                        dep_fav.dismiss();
                    }

                    @Override
                    public void OnControlClick(int id, View view, final int index) {

                        // Dispatches on which swipe control was tapped.
                        switch (id) {
                            case R.id.delete:

                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setTitle("Confirm Delete");
                                builder.setMessage("Are you sure you want to delete this list?");
                                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        try {
                                            // Delete order: remove the list's own stored entries,
                                            // re-read "default" from storage, drop the name from
                                            // it and save it, then remove the row from infoData
                                            // and refresh. If any step throws, the message is
                                            // shown and the steps already done stay done. The
                                            // index is the one captured when the control was
                                            // tapped.
                                            cf.mdelete_set(infoData.get(index));
                                            //Reading from Set
                                            mdefaultset = cf.mread_set("default");
                                            mdefaultset.remove(infoData.get(index));
                                            cf.mwrite_set("default", mdefaultset);
                                            infoData.remove(index);
                                            depadapter.notifyDataSetChanged();
                                            lv_fav_items.closeAllSwipeListViewScroll();
                                        } catch (Exception e) {
                                            Toast.makeText(MainActivity.this, "Can not delete!", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                                builder.show();
                                break;

                            case R.id.modify:
                                // Modify only shows a message with the row index.
                                Toast.makeText(MainActivity.this, "You will modify item " + index, Toast.LENGTH_LONG).show();
                                break;
                        }
                    }

                    @Override
                    public boolean OnLongClick(View v, int position) {
                        // A long press opens the row's swipe controls, and returning true consumes
                        // the press so OnClick does not also fire.
                        lv_fav_items.openswipe(position);
                        return true;
                    }

                }, new int[]{R.id.modify, R.id.delete});


            }
        });

        //Initialise Fragment Manager
        final FragmentManager fragmentManager = getSupportFragmentManager();
        //FAB Buttons
        fab_menu = findViewById(R.id.fab_menu);
        // Each floating-menu item starts its screen and then collapses the menu at once, so it is
        // closed when the user comes back.
        Fab_About = findViewById(R.id.fab_about);
        Fab_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Screen2.class);
                intent.putExtra("fragment_to_load", "fragment_about");
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(intent, bundle);
                fab_menu.collapseImmediately();
            }
        });
        Fab_Settings = findViewById(R.id.fab_settings);
        Fab_Settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings open as a popup over this screen rather than as a new screen.
                popupsettings(MainActivity.this);
                fab_menu.collapseImmediately();
            }
        });
        Fab_ChordT = findViewById(R.id.fab_chord_training);
        Fab_ChordT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Screen2.class);
                intent.putExtra("fragment_to_load", "fragment_chord_training_main");
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(intent, bundle);
                fab_menu.collapseImmediately();
            }
        });
        Fab_EarT = findViewById(R.id.fab_ear_training);
        Fab_EarT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Screen2.class);
                intent.putExtra("fragment_to_load", "fragment_ear_training_main");
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(intent, bundle);
                fab_menu.collapseImmediately();
            }
        });
        Fab_Premium = findViewById(R.id.fab_premium);
        Fab_Premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Screen2.class);
                intent.putExtra("fragment_to_load", "fragment_premium");
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(intent, bundle);
                fab_menu.collapseImmediately();
            }
        });
        Fab_Simulator = findViewById(R.id.fab_simulator);
        Fab_Simulator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The simulator opens its own activity instead of Screen2, still with a
                // "fragment_to_load" extra.
                Intent intent = new Intent(MainActivity.this, Screen_Guitar_Simulator.class);
                intent.putExtra("fragment_to_load", "fragment_simulator");
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                startActivity(intent, bundle);
                fab_menu.collapseImmediately();
            }
        });

        //Search functionality
        final AutoCompleteTextView chord_search = findViewById(R.id.search_chord);

        final ImageButton clear_search = findViewById(R.id.clean_icon);
        clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs the watcher below, which hides this button again.
                chord_search.setText("");
            }
        });

        chord_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button shows only while there is text.
                if (s.length() > 0) {
                    clear_search.setVisibility(View.VISIBLE);
                } else clear_search.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher passes itself so that changetext can detach it while rewriting the
                // text. Otherwise the setText inside changetext would call afterTextChanged again
                // without end.
                changetext(chord_search, this);
            }
        });
        Log.d("dino", "Main 6 Time: " + System.currentTimeMillis());
        //ArrayAdapter with Chord Names
        ArrayAdapter<String> adapter;
        // Suggestions come from the query_suggestions string array, and ArrayAdapter filters them
        // against the typed text.
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.query_suggestions));
        chord_search.setAdapter(adapter);
        chord_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen suggestion is logged, the field is cleared and unfocused, and the
                // chord screen opens with the name as "display_chord".
                String chordname = (String) parent.getItemAtPosition(position);
                if (chordname != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("ChordName", chordname);
                        mFirebaseAnalytics.logEvent("Chord_Search", bundle);
                    } catch (Exception e) {
                        Log.d("Exception", "Couldn't firebase chordname");
                    }
                    Intent intent = new Intent(MainActivity.this, Screen_ShowChord.class);
                    intent.putExtra("display_chord", chordname);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                    chord_search.setText("");
                    chord_search.clearFocus();
                    startActivity(intent, bundle);
                }
            }
        });

        Log.d("dino", "Main 7 Time: " + System.currentTimeMillis());
        // An incoming "fragment_to_load" extra replaces the default choice. A null extra leaves
        // the tree home.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("fragment_to_load") != null) {
                fragment_to_load = getIntent().getExtras().getString("fragment_to_load");
            }
        }
        //Fragment that has to show initially
        try {
            // Removes any fragments the FragmentManager still holds, such as ones restored when
            // the activity is recreated, before the home fragment is put in place. Each removal is
            // its own commit, and a failure is only logged.
            for (Fragment f : fragmentManager.getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(f).commit();
            }
        } catch (Exception e) {

            Log.d("exceptions", "Issue while removing fragments");

        }
        Log.d("dino", "Main 8 Time: " + System.currentTimeMillis());
        // For "fragment_premium", the home fragment is loaded first and the premium screen is
        // started on top of it, so going back from premium lands on the home screen.
        switch (fragment_to_load) {
            case "fragment_home_tree":
                // Only the stored theme "slist" gives the list home. Any other value, including an
                // unset one, gives the tree home.
                if (cf.read_setting(this, "theme").equals("slist")) {
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_home_List.newInstance()).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_home_Tree.newInstance()).commit();
                }
                break;
            case "fragment_premium":
                if (cf.read_setting(this, "theme").equals("slist")) {
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_home_List.newInstance()).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_home_Tree.newInstance()).commit();
                }
                Intent intent = new Intent(MainActivity.this, Screen2.class);
                intent.putExtra("fragment_to_load", "fragment_premium");
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();

                startActivity(intent, bundle);
                break;
            default:
                // Unknown keys always load the tree home, whatever the theme setting.
                fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_home_Tree.newInstance()).commit();
                break;
        }

        Uri dataUri = getIntent().getData();

        //Check if app chord dynamic links exists
        if (dataUri != null && dataUri.toString().contains("app://")) {
            if (dataUri.getQueryParameter("s") != null) {

                String hostname = dataUri.getQueryParameter("s");
                if (hostname.equals("premium")) {
                    Intent intent2 = new Intent(this, Screen2.class);
                    intent2.putExtra("fragment_to_load", "fragment_premium");
                    Bundle bundle2 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                    startActivity(intent2, bundle2);
                } else if (hostname.equals("showchord")) {
                    // query param: chord
                    String displaychord = dataUri.getQueryParameter("chord");
                    if (displaychord != null) {
                         Intent intent1 = new Intent(this, Screen_ShowChord.class);
                        intent1.putExtra("display_chord", displaychord);
                        Bundle bundle1 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                        startActivity(intent1, bundle1);
                    }
                } else if (hostname.equals("ctm")) {
                    Intent intent3 = new Intent(this, Screen2.class);
                    intent3.putExtra("fragment_to_load", "fragment_chord_training_main");
                    Bundle bundle3 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                    startActivity(intent3, bundle3);
                } else if (hostname.equals("rtm")) {
                    Intent intent4 = new Intent(this, Screen2.class);
                    intent4.putExtra("fragment_to_load", "fragment_ear_training_main");
                    Bundle bundle4 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                    startActivity(intent4, bundle4);
                }
            }
        }

        // The lookup is asynchronous, so its success callback runs after onCreate has returned. It
        // reads the "screen" parameter and, for a chord, "display_chord", instead of the "s" and
        // "chord" names used just above.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                         Uri deepLink = null;
                        // The data is null when the intent carries no dynamic link, and then
                        // nothing is opened.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                         if (deepLink != null) {
                            String screenquery = deepLink.getQueryParameter("screen");
                            if (screenquery != null) {
                                if (screenquery.equals("fragment_premium")) {
                                    Intent intent10 = new Intent(MainActivity.this, Screen2.class);
                                    intent10.putExtra("fragment_to_load", "fragment_premium");
                                    Bundle bundle10 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                                    startActivity(intent10, bundle10);
                                } else if (screenquery.equals("fragment_showchord")) {
                                     String displaychord = deepLink.getQueryParameter("display_chord");
                                     if (displaychord != null) {
                                        Intent intent8 = new Intent(MainActivity.this, Screen_ShowChord.class);
                                        intent8.putExtra("display_chord", displaychord);
                                        Bundle bundle8 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                                        startActivity(intent8, bundle8);
                                    }
                                } else if (screenquery.equals("fragment_chord_training_main")) {
                                     Intent intent11 = new Intent(MainActivity.this, Screen2.class);
                                    intent11.putExtra("fragment_to_load", "fragment_chord_training_main");
                                    Bundle bundle11 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                                    startActivity(intent11, bundle11);
                                } else if (screenquery.equals("fragment_ear_training_main")) {
                                    Intent intent9 = new Intent(MainActivity.this, Screen2.class);
                                    intent9.putExtra("fragment_to_load", "fragment_ear_training_main");
                                    Bundle bundle9 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
                                    startActivity(intent9, bundle9);
                                }
                            }
                        }


                    }
                });


        Log.d("dino", "Main 10 Time: " + System.currentTimeMillis());
        // Deferred with post, so the shared SoundManager is built after onCreate returns instead
        // of during it. It is built only when none exists yet, and the global context is restored
        // first if the exit path had cleared it.
        fab_menu.post(new Runnable() {
            @Override
            public void run() {
                if (App_World.getSoundManager() == null) {
                    if (App_World.getGlobalAppContext() == null) {
                        App_World.setGlobalAppContext(getApplicationContext());
                    }
                    App_World.setSoundManager(new SoundManager(App_World.getGlobalAppContext()));
                }

            }
        });

        // Schedules the purchase notification only if no offer start was stored before and the
        // user is not premium.
        PurchaseAlarm();
        Log.d("dino", "Main x onCreate End Time: " + System.currentTimeMillis());
        long startupend = System.currentTimeMillis();
        // The check runs last, so its dialog appears over the fully set up screen.
        checkNotificationPermission();
        Log.d("dino", "Startup Time: " + (startupend - startTime));

    }


    private void checkNotificationPermission() {
        // On Android 8.0 and later, with notifications turned off for the app, a dialog that
        // cannot be cancelled by tapping outside offers the settings page. Cancel only closes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                new AlertDialog.Builder(this)
                        .setTitle("Enable Notifications")
                        .setMessage("This app requires notifications to function properly. Please enable them in the settings.")
                        .setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectToNotificationSettings();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * From Android 8.0, the public app-notification settings action with the package extra is
     * used. Below that, the same action string is set by hand with "app_package" and "app_uid"
     * extras.
     */
    private void redirectToNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        startActivity(intent);
    }





    /**
     * Normalises typed chord text to the suggestion spelling. For example, "A suspended 4" becomes
     * "A sus 4" and then loses its spaces, giving "Asus4", and "C sharp" becomes "C#". The watcher
     * is removed during setText so the rewrite does not call itself again, and the cursor is moved
     * to the end because setText resets the selection.
     */
    public void changetext(AutoCompleteTextView chord_search, TextWatcher textWatcher) {
        chord_search.removeTextChangedListener(textWatcher);
        chord_search.setText(chord_search.getText().toString().replace("sharp", "#")
                .replace("flat", "b")
                .replace(" ", "")
                .replace("suspended", "sus"));
        chord_search.addTextChangedListener(textWatcher);
        chord_search.setSelection(chord_search.getText().length());
    }


    /**
     * Shows the guitar dialog in a cancelable CFAlertDialog and keeps its image view in
     * mImageView. The close label dismisses it.
     */
    public void dialog_show_guitar(String text) {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_show_guitar, null);

        final CFAlertDialog dep_options = new CFAlertDialog.Builder(MainActivity.this)
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setHeaderView(dialogView).setCancelable(true).create();
        dep_options.show();
        //Variable Declarations

        mImageView = dialogView.findViewById(R.id.imageView);
        TextView op_close = dialogView.findViewById(R.id.op_close);

        op_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dep_options.dismiss();
            }
        });
        dep_options.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

    }

    /**
     * Settings popup sized from the screen, at 80% of the width and 50% of the height. On a 1080
     * by 2400 pixel display that gives 864 by 1200.
     */
    public void popupsettings(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.dialog_settings, null, false);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float screenWidth = displayMetrics.widthPixels;
        float screenHeight = displayMetrics.heightPixels;
        TextView settings_done = popupView.findViewById(R.id.settings_done);
        Switch mirrorchordsswitch = popupView.findViewById(R.id.mirrorchords);

        RadioGroup themeselectgroup = popupView.findViewById(R.id.themes);
        Switch darkmodeswitch = popupView.findViewById(R.id.darkmode);
        int width = (int) (0.8 * screenWidth);
        int height = (int) (0.5 * screenHeight);

        // Not focusable. The width and height are set explicitly right after, replacing
        // WRAP_CONTENT.
        popUp_settings = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popUp_settings.setHeight(height);
        popUp_settings.setWidth(width);
        popUp_settings.setTouchable(true);

        // A background drawable, even a transparent one, together with outside touchability lets a
        // tap outside the popup dismiss it.
        popUp_settings.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUp_settings.setOutsideTouchable(true);

        popUp_settings.showAtLocation((View) findViewById(R.id.mainparent), Gravity.CENTER, 0, 0);
        // Passing false lets outside taps close the popup, while the static flag makes the
        // activity drop that one tap so it does not also reach the views underneath.
        popup_forceonscreen(popUp_settings, false);
        // The controls are set from stored settings before their listeners are attached, so
        // restoring the saved state does not write settings or rebuild fragments.
        if (cf.read_setting(this, "mirror").equals("true")) mirrorchordsswitch.setChecked(true);
        if (cf.read_setting(this, "theme").equals("tree")) {
            themeselectgroup.check(R.id.theme_tree);
        } else if (cf.read_setting(this, "theme").equals("slist")) {
            themeselectgroup.check(R.id.theme_slist);
        }
        if (cf.read_setting(this, "darkmode").equals("true")) darkmodeswitch.setChecked(true);
        mirrorchordsswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cf.write_setting(MainActivity.this, "mirror", "true");
                } else {

                    cf.write_setting(MainActivity.this, "mirror", "false");
                }
            }
        });
        // A theme choice is saved and the home fragment is rebuilt at once. All current fragments
        // are removed first, then list or tree is chosen from the saved value.
        themeselectgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.theme_tree) {
                    cf.write_setting(MainActivity.this, "theme", "tree");
                } else if (i == R.id.theme_slist) {
                    cf.write_setting(MainActivity.this, "theme", "slist");
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                try {
                    for (Fragment f : fragmentManager.getFragments()) {
                        getSupportFragmentManager().beginTransaction().remove(f).commit();
                    }
                } catch (Exception e) {
                    Log.d("exceptions", "Issue while removing fragments");
                }

                if (cf.read_setting(MainActivity.this, "theme").equals("slist")) {

                    fragmentManager.beginTransaction().replace(R.id.content_frame,
                            Fragment_home_List.newInstance()).commit();
                } else {

                    fragmentManager.beginTransaction().replace(R.id.content_frame,
                            Fragment_home_Tree.newInstance()).commit();
                }
            }
        });

        // Dark mode is saved and the window, navigation bar and status bar colours change right
        // away. A list home only gets a new background through setbg, while a tree home is rebuilt
        // from scratch. Any other fragment in the frame keeps its look until it is recreated.
        darkmodeswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cf.write_setting(MainActivity.this, "darkmode", "true");
                    MainActivity.this.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
                    MainActivity.this.getWindow().setNavigationBarColor(Color.BLACK);
                    MainActivity.this.getWindow().setStatusBarColor(Color.BLACK);
                    Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    if(myFragment instanceof Fragment_home_List){
                        ((Fragment_home_List)myFragment).setbg(R.drawable.cc_theme_gradient_dm);
                       }
                    else if(myFragment instanceof Fragment_home_Tree){
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        try {
                            for (Fragment f : fragmentManager.getFragments()) {
                                getSupportFragmentManager().beginTransaction().remove(f).commit();
                            }
                        } catch (Exception e) {
                            Log.d("exceptions", "Issue while removing fragments");
                        }

                        fragmentManager.beginTransaction().replace(R.id.content_frame,
                                Fragment_home_Tree.newInstance()).commit();
                     }

                } else {
                    cf.write_setting(MainActivity.this, "darkmode", "false");
                    MainActivity.this.getWindow().getDecorView().setBackgroundResource(R.drawable.bg2);
                    MainActivity.this.getWindow().setNavigationBarColor(Color.parseColor("#071b2e"));
                    MainActivity.this.getWindow().setStatusBarColor(Color.parseColor("#3f294d"));
                    Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    if(myFragment instanceof Fragment_home_List){
                        ((Fragment_home_List)myFragment).setbg(R.drawable.cc_theme_gradient1);
                    }
                    else if(myFragment instanceof Fragment_home_Tree){
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        try{
                            for (Fragment f : fragmentManager.getFragments()) {
                                getSupportFragmentManager().beginTransaction().remove(f).commit();
                            }
                        } catch (Exception e) {
                            Log.d("exceptions", "Issue while removing fragments");
                        }

                        fragmentManager.beginTransaction().replace(R.id.content_frame,
                                Fragment_home_Tree.newInstance()).commit();
                     }
                }
            }
        });



        settings_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUp_settings.dismiss();
            }
        });
    }

    /**
     * Shared between the popup touch interceptor and dispatchTouchEvent. False means the next
     * touch event reaching the activity is dropped.
     */
    static boolean enabled = true;

    //Make sure popup don't close on Edge Touches
    public static void touchenable(boolean b) {
        enabled = b;
    }

    /**
     * Installs a touch interceptor on the popup. For a touch outside the popup's view, it clears
     * the static flag and returns forceonscreen. True consumes the touch, so the popup stays open,
     * and false lets the popup handle it. Touches inside always return false and reach the popup's
     * views.
     */
    public static void popup_forceonscreen(final PopupWindow popUp, final Boolean forceonscreen) {
        popUp.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Outside means a negative x or y, or a position beyond the view's width or
                // height.
                if ((event.getX() < 0) || (event.getX() > v.getWidth())
                        || (event.getY() < 0) || (event.getY() > v.getHeight())) {
                    touchenable(false);
                    return forceonscreen;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A cleared flag drops exactly this one event and resets the flag. Any other event is
        // passed on normally, and the method reports it as handled.
        if (!enabled) {
            enabled = true;
            return false;
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
    /**
     * The default back handling is not called, since it would finish the activity at once. On a
     * home fragment an exit confirmation is shown, and only Yes finishes. Anywhere else, back
     * returns to the tree home, whatever the theme setting.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
         Fragment fragment = fm.findFragmentById(R.id.content_frame);

        if (fragment instanceof Fragment_home_Tree || fragment instanceof Fragment_home_List) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm Exit?");
            builder.setMessage("Are you sure you want to exit?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Yes stops the sound loading task if it is still running and releases the
                    // sound pool. It then removes the fragments and sets the shared context,
                    // billing activity and SoundManager to null. The null checks at the start of
                    // onCreate and in the posted runnable rebuild them on the next start.
                    if(SoundManager.li_task !=null){
                    if (SoundManager.li_task.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    SoundManager.li_task.cancel(true);
                    }
                    SoundManager.soundPool.release();
                    }
                    try {
                        for (Fragment f : getSupportFragmentManager().getFragments()) {
                            getSupportFragmentManager().beginTransaction().remove(f).commit();
                        }
                    }catch(Exception e){
                        Log.d("exceptions", "Issue while removing fragments");
                    }


                    dialog.dismiss();
                    App_World.setGlobalAppContext(null);
                    DepBilling.setp_act(null);
                    App_World.setSoundManager(null);
                    finish();
                }
            });
            builder.setNegativeButton("No", null);
            builder.show();

        } else {
            // Any other content in the frame is replaced by the tree home instead of leaving the
            // screen.
            fm.beginTransaction().replace(R.id.content_frame, Fragment_home_Tree.newInstance()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs once per install for non-premium users. When "offer1" is still empty, it stores the
     * current time as the offer start and schedules the notification at start plus fromwhen.
     */
    public void PurchaseAlarm() {
        Long offer1initvalue = 0L;
        if (cf.read_setting(this, "offer1").equals("") && !cf.premium(this)) {
            offer1initvalue = System.currentTimeMillis();
            cf.write_setting(this, "offer1", Long.toString(offer1initvalue));

            Long alarmTime = offer1initvalue + common_functions.fromwhen;
            schedulePurchase_Notification(alarmTime);
        }
    }
    /**
     * Schedules for any non-premium user, each time it is called, and overwrites the stored offer
     * start. The alarm fires value seconds later, so 30 gives now plus 30,000 ms. The sale icon
     * window read in onCreate is still measured with fromwhen from this new start.
     */
    public void PurchaseAlarm(Long value) {
        Long offer1initvalue = 0L;
        if (!cf.premium(this)) {
            offer1initvalue = System.currentTimeMillis();
            cf.write_setting(this, "offer1", Long.toString(offer1initvalue));
            Long alarmTime = offer1initvalue + value*1000;
            schedulePurchase_Notification(alarmTime);
        }
    }

    private void schedulePurchase_Notification(Long getscheduletime) {
        AlarmManager alarmmgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, PurchaseNotiReceiver.class);
        // The same intent and request code are used on every call, so the platform treats the
        // PendingIntent as the same one, and set replaces any alarm already scheduled with it.
        // FLAG_MUTABLE gives the explicit mutability flag that Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 4, intent, PendingIntent.FLAG_MUTABLE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm is due.
        alarmmgr.set(AlarmManager.RTC_WAKEUP, getscheduletime, pendingIntent);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries.
        return true;
    }


}
