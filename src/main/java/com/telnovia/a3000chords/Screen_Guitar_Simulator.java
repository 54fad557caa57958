/*
 * Turns a saved list of chord names into a playable on-screen guitar. new_load_song reads the
 * list, or a built-in seven-chord demo, and looks up each chord's fret code in the DB1/DB2 tables.
 * It then builds a panel of chord buttons plus either six open-string views or a 24-cell fretboard
 * grid. Check_Instrument_Status waits in the background for the shared SoundManager to finish
 * loading, then calls load_sounds, which turns the fret codes into sound ids held in parallel
 * arrays. onTouchEvent hit-tests every pointer against the views in `buttons` and passes each view
 * whose pressed state changed to toggleButtonSound, which plays a string or switches the selected
 * chord; new_load_song resets all of this shared state and must run before touches are handled.
 */
package com.telnovia.a3000chords;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;
import com.telnovia.a3000chords.slv.DepAdapter;
import com.telnovia.a3000chords.slv.OnSwipeListItemClickListener;
import com.telnovia.a3000chords.slv.SwipeListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

public class Screen_Guitar_Simulator extends AppCompatActivity {
	
	private static final Uri
	        PROVIDER = Uri.parse("content://com.telnovia.a3000chords.depp");
	private static final String AUTHORITY =
	        "com.telnovia.a3000chords.depp";
	
	/**
	 * Shared instance taken from App_World, or created and stored there by Check_Instrument_Status
	 * when none exists yet.
	 */
	private SoundManager soundManager;
	/**
	 * Sound id used for muted strings; copied from SoundManager once loading has finished.
	 */
	int empty_sound_id;
	/**
	 * Sound ids indexed as [string][fret], copied from SoundManager in onPostExecute before
	 * load_sounds reads them.
	 */
	int[][] string_guitar_id;
	UserCustomAdapter userAdapter;
	TableLayout panellayout;
	RelativeLayout outerfretboard;
	FloatingActionButton Fab_Load_Panel;
	TextView pointer, paneltitle, swipe_right, editchord;
	private CFAlertDialog dep_progress, alertDialog;
	private FirebaseAnalytics mFirebaseAnalytics;
	View d_customDialogView;
	private InterstitialAd mInterstitial;
	
	List<String> mfavset, mdefaultset;
	
	public AsyncTask<String, String, String> instrumentcheck;
	TextView record, swaplayout;
	FloatingActionsMenu fab_simulator_menu;
	LinearLayout fretboard;
	LinearLayout fretrow;
	
	TableRow tr;
	/**
	 * Six slots per entry of loadstring, in list order, so chord i occupies slots i * 6 to i * 6 +
	 * 5.
	 */
	int[] sound_id_array;
	/**
	 * Twenty-four slots per Fret entry, filled in the order those entries appear in loadstring.
	 */
	int[] sound_id_arrayfret;
	/**
	 * Resource ids parallel to sound_id_array; toggleButtonSound turns them into resource entry
	 * names for recordscript.
	 */
	int[] string_array;
	/**
	 * Resource ids parallel to sound_id_arrayfret, used the same way for fretboard cells.
	 */
	int[] fret_array;
	
	/**
	 * demoplay indexes demo_sequence; demoplay_button_id is the view the demo expects next and
	 * starts at 5000, the first panel button.
	 */
	int demoplay = 0, demoplay_button_id = 5000;
	Boolean demoenabled = false;
	
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
	/**
	 * Each played string adds "currentTimeMillis:resourceEntryName"; new_load_song clears it.
	 */
	ArrayList<String> recordscript = new ArrayList<String>();
	
	/**
	 * Chord keys in list order; index i matches panel button id 5000 + i and slot i * 6 in the
	 * sound arrays.
	 */
	ArrayList<String> loadstring = new ArrayList<String>();
	/**
	 * Views hit-tested by onTouchEvent: string views or fretboard cells first, panel buttons after
	 * them; indexes match buttonStates.
	 */
	private ArrayList<View> buttons = null;
	/**
	 * Last pressed state per view in buttons, compared with newButtonStates so a sound fires only
	 * on a change.
	 */
	private boolean buttonStates[] = null;
	
	boolean loaded = false;
	/**
	 * Chord key to fret code. It is keyed by chord name alone, so the variant stored last for a
	 * name is the one kept, and entries from earlier lists stay in the map.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * First slot of the selected chord in string_array and sound_id_array; 0 selects the first
	 * chord.
	 */
	int chordoffset = 0;
	/**
	 * True while the 24-cell fretboard grid is shown instead of the six string views.
	 */
	boolean fretboardactive = false;
	boolean newButtonStates[] = null;
	/**
	 * Key of the Fret entry whose grid is shown; toggleButtonSound uses it to find that entry's
	 * 24-slot block.
	 */
	String activefret = "";

	private String outputFile = null;
	private MediaRecorder mRecorder = null;

	int loadstatus_counter = 0;
	/**
	 * View ids the demo expects to be pressed, in order.
	 */
	int[] demo_sequence = null;
	String selected_song="";
	/**
	 * Set when the interstitial is dismissed, so the next back press closes the screen.
	 */
	Boolean isadseen=false;

	common_functions cf = new common_functions();
	
	
	// Each chord string holds two characters per guitar string: a fret number or "x" for a muted string
	@SuppressWarnings("unchecked")
	public void load_sounds(ArrayList<String> loadstring) {
		// First row block of fret_array for the next Fret entry; each Fret entry takes four blocks
		// of six, so z grows by 4.
		int z = 0;
		
		for (int i = 0; i < loadstring.size(); i++) {
			if (loadstring.get(i).contains("Fret")) {
				int ct = 0;
				// Each Fret entry fills four rows of six strings, and ct counts the rows within
				// this entry. String k of row ct is read from characters (ct * 6 + k) * 2 and the
				// one after it; for example ct = 2, k = 3 reads characters 30 and 31.
				for (int k2 = 0 + z; k2 < 4 + z; k2++) {
					for (int k = 0; k < 6; k++) {
						// Only the first character of a pair is tested for "x"; any other pair is
						// parsed as a two-digit fret number.
						if (String.valueOf(map.get(loadstring.get(i))
								.charAt((ct * 6 + k) * 2)).equals("x")) {
							fret_array[k2 * 6 + k] = SoundManager.empty_sound;
							sound_id_arrayfret[k2 * 6 + k] = empty_sound_id;
						} else {
							// The two characters are joined and parsed, so "03" selects fret 3 of
							// string k, and "12" selects fret 12.
							fret_array[k2 * 6 + k] = SoundManager.string_guitar[k][Integer
									.parseInt(String.valueOf(
											map.get(loadstring.get(i))
													.charAt((ct * 6 + k) * 2))
											+ map.get(loadstring.get(i))
											.charAt((ct * 6 + k) * 2 + 1))];
							sound_id_arrayfret[k2 * 6 + k] = string_guitar_id[k][Integer
									.parseInt(String.valueOf(
											map.get(loadstring.get(i))
													.charAt((ct * 6 + k) * 2))
											+ map.get(loadstring.get(i))
											.charAt((ct * 6 + k) * 2 + 1))];
							
						}
					}
					ct++;
				}
				// Fret entries still reserve their six slots in string_array, so the slot of chord
				// i stays at i * 6 for every entry, and chordoffset = (id - 5000) * 6 in toggleButtonSound
				// keeps pointing at the right chord.
				for (int k = 0; k < 6; k++) {
					string_array[i * 6 + k] = SoundManager.empty_sound;
					sound_id_array[i * 6 + k] = empty_sound_id;
				}
				z = z + 4;
				
			} else {
				// A regular chord uses twelve characters: the pair at k * 2 gives string k, stored
				// at slot i * 6 + k.
				for (int k = 0; k < 6; k++) {
					if (String.valueOf(
							map.get(loadstring.get(i)).charAt(k * 2))
							.equals("x")) {
						string_array[i * 6 + k] = SoundManager.empty_sound;
						sound_id_array[i * 6 + k] = empty_sound_id;
					} else {
						string_array[i * 6 + k] = SoundManager.string_guitar[k][Integer
								.parseInt(String.valueOf(map
										.get(loadstring.get(i)).charAt(
												k * 2))
										+ map.get(loadstring.get(i)).charAt(
										k * 2 + 1))];
						sound_id_array[i * 6 + k] = string_guitar_id[k][Integer
								.parseInt(String.valueOf(map.get(loadstring
										.get(i)).charAt(k * 2))
										+ map.get(loadstring.get(i))
										.charAt(k * 2 + 1))];
					}
				}
			}
		}
	}
	
	/**
	 * Divides by the density ratio: a 41.5 px size at 480 dpi gives 41.5 / 3 ≈ 13.8 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}
	
	
	/**
	 * Adds one panel button per chord to panellayout and to buttons. It needs buttons already
	 * created and the string views or fret cells already added, so panel buttons follow them in
	 * the list.
	 */
	public void loadpanel() {
		int deviceWidth = getResources().getDisplayMetrics().widthPixels;
		
		
		
		// Text size scales with screen width: 1080 px gives about 41.5 px before the dp
		// conversion.
		float size = (deviceWidth / 26f);
		float textSizeDp = convertPixelsToDp(size, getApplicationContext());
	
		for (int i = 0; i < loadstring.size(); i++) {
			
			// Five buttons per row: a new TableRow starts at every fifth index, so seven chords
			// make rows of five and two.
			if (i % 5 == 0) {
				tr = new TableRow(this);
				panellayout.addView(tr);
			}
			final TextView tv = new TextView(this);
			tv.setText(loadstring.get(i));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
			// Entries among the last five get no layout weight while earlier ones share the row
			// width; with seven chords, indexes 2 to 6 are unweighted.
			if (loadstring.size() - i < 6) {
				tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			} else {
				tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
			}
			
			// Square buttons a fifth of the screen width, e.g. 216 px on a 1080 px screen.
			tv.setWidth(deviceWidth / 5);
			tv.setHeight(deviceWidth / 5);
			tv.setPadding(10, 2, 10, 0);
			tv.setBackgroundResource(R.drawable.fretcirclebutton);
			tv.setGravity(Gravity.CENTER);
			// toggleButtonSound decodes this id back to the chord index and slot offset.
			tv.setId(5000 + i);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			buttons.add(tv);
			tr.addView(tv);
			
		}
		
	}

	/**
	 * Shows the six open strings as equal-width columns and rebuilds the chord panel. Their ids
	 * are the ones toggleButtonSound switches on, and buttons indexes 0 to 5 are these views in
	 * order.
	 */
	public void createsoundhole() {
		
		buttons = new ArrayList<View>();
		panellayout.removeAllViews();
		fretboard.removeAllViews();
		fretboard.setBackgroundResource(0);
		fretboard.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView button1;
		button1 = new TextView(getApplicationContext());
		button1.setLayoutParams(new LinearLayout.LayoutParams(
				0,
				ViewGroup.LayoutParams.MATCH_PARENT,1));
		button1.setBackgroundResource(R.drawable.e1);
		button1.setGravity(Gravity.CENTER);
		button1.setId(R.id.id111111);
		buttons.add(button1);
		fretboard.addView(button1);

		
		TextView button2;
		button2 = new TextView(getApplicationContext());
		button2.setLayoutParams(new LinearLayout.LayoutParams(
				0,
				ViewGroup.LayoutParams.MATCH_PARENT,1));
		button2.setBackgroundResource(R.drawable.a);
		button2.setGravity(Gravity.CENTER);
		button2.setId(R.id.id222222);
		buttons.add(button2);
		fretboard.addView(button2);

		TextView button3;
		button3 = new TextView(getApplicationContext());
		button3.setLayoutParams(new LinearLayout.LayoutParams(
				0,
				ViewGroup.LayoutParams.MATCH_PARENT,1));
		button3.setBackgroundResource(R.drawable.d);
		button3.setGravity(Gravity.CENTER);
		button3.setId(R.id.id333333);
		buttons.add(button3);
		fretboard.addView(button3);

		TextView button4;
		button4 = new TextView(getApplicationContext());
		button4.setLayoutParams(new LinearLayout.LayoutParams(
				0,
				ViewGroup.LayoutParams.MATCH_PARENT,1));
		button4.setBackgroundResource(R.drawable.g);
		button4.setGravity(Gravity.CENTER);
		button4.setId(R.id.id444444);
		buttons.add(button4);
		fretboard.addView(button4);
		
		TextView button5;
		button5 = new TextView(getApplicationContext());
		button5.setLayoutParams(new LinearLayout.LayoutParams(
				0,
				ViewGroup.LayoutParams.MATCH_PARENT,1));
		button5.setBackgroundResource(R.drawable.b);
		button5.setGravity(Gravity.CENTER);
		button5.setId(R.id.id555555);
		buttons.add(button5);
		fretboard.addView(button5);

		TextView button6;
		button6 = new TextView(getApplicationContext());
		button6.setLayoutParams(new LinearLayout.LayoutParams(
				0,
				ViewGroup.LayoutParams.MATCH_PARENT,1));
		button6.setBackgroundResource(R.drawable.e);
		button6.setGravity(Gravity.CENTER);
		button6.setId(R.id.id666666);
		buttons.add(button6);
		fretboard.addView(button6);
		
		loadpanel();
		
		// Sized after loadpanel so that the six string views and every panel button each have a
		// state entry.
		buttonStates = new boolean[buttons.size()];
		newButtonStates = new boolean[buttons.size()];
		
		// A first entry that is a Fret chord leaves the default string backgrounds in place.
		if (loadstring.get(0).contains("Fret")) {
			
		} else {
			// Each string view shows its muted drawable when that string's pair starts with "x".
			// View 0 reads character 10 (string 5) and view 5 reads character 0, matching the slot
			// order used in toggleButtonSound.
			if (String.valueOf(map.get(loadstring.get(0)).charAt(10)).equals("x")) {
				buttons.get(0).setBackgroundResource(R.drawable.e1c);
			} else {
				buttons.get(0).setBackgroundResource(R.drawable.e1);
			}
			if (String.valueOf(map.get(loadstring.get(0)).charAt(8)).equals("x")) {
				buttons.get(1).setBackgroundResource(R.drawable.ac);
			} else {
				buttons.get(1).setBackgroundResource(R.drawable.a);
			}
			if (String.valueOf(map.get(loadstring.get(0)).charAt(6)).equals("x")) {
				buttons.get(2).setBackgroundResource(R.drawable.dc);
			} else {
				buttons.get(2).setBackgroundResource(R.drawable.d);
			}
			if (String.valueOf(map.get(loadstring.get(0)).charAt(4)).equals("x")) {
				buttons.get(3).setBackgroundResource(R.drawable.gc);
			} else {
				buttons.get(3).setBackgroundResource(R.drawable.g);
			}
			if (String.valueOf(map.get(loadstring.get(0)).charAt(2)).equals("x")) {
				buttons.get(4).setBackgroundResource(R.drawable.bc);
			} else {
				buttons.get(4).setBackgroundResource(R.drawable.b);
			}
			if (String.valueOf(map.get(loadstring.get(0)).charAt(0)).equals("x")) {
				buttons.get(5).setBackgroundResource(R.drawable.ec);
			} else {
				buttons.get(5).setBackgroundResource(R.drawable.e);
			}
		}
	}
	

	/**
	 * Replaces the string views with a grid of four rows of six cells on a rosewood background,
	 * then rebuilds the chord panel.
	 */
	public void createfretboard(String chord) {
		
		buttons = new ArrayList<View>();
		panellayout.removeAllViews();
		fretboard.removeAllViews();
		fretboard.setBackgroundResource(R.drawable.rosewood);
		fretboard.setOrientation(LinearLayout.VERTICAL);
		TextView button1s;
		// c counts all 24 cells, i is the row, and xy counts down from 5 to 0 within a row. Each
		// row's ids therefore run i * 6 + 5 down to i * 6, right to left in layout order; for
		// example, c = 7 gives i = 1, xy = 4 and id 10.
		for (int c = 0, i = 0, xy = 5; c < 24; c++, xy--) {
			if (c % 6 == 0) {
				fretrow = new LinearLayout(getApplicationContext());
				fretrow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						0, 1));
				fretboard.addView(fretrow);
				// Reset at every row start, which undoes the xy-- from the previous step.
				xy = 5;
				if (c != 0) {
					i++;
				}
				
			}
			button1s = new TextView(getApplicationContext());
			button1s.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			button1s.setPadding(0, 0, 0, 0);
			button1s.setGravity(Gravity.CENTER);
			// The id, from 0 to 23, is the cell's offset inside its Fret entry's 24-slot block,
			// matching slot k2 * 6 + k in load_sounds.
			button1s.setId(i * 6 + xy);
			
			
			// The background follows id modulo 6, so each column keeps one string's drawable on
			// every row.
			if (Arrays.asList(0, 6, 12, 18).contains(i * 6 + xy)) {//EEE
				button1s.setBackgroundResource(R.drawable.e_fretboard);
			} else if (Arrays.asList(1, 7, 13, 19).contains(i * 6 + xy)) {//BB
				button1s.setBackgroundResource(R.drawable.b_fretboard);
			} else if (Arrays.asList(2, 8, 14, 20).contains(i * 6 + xy)) {//GG
				button1s.setBackgroundResource(R.drawable.g_fretboard);
			} else if (Arrays.asList(3, 9, 15, 21).contains(i * 6 + xy)) {//DD
				button1s.setBackgroundResource(R.drawable.d_fretboard);
			} else if (Arrays.asList(4, 10, 16, 22).contains(i * 6 + xy)) {//AA
				button1s.setBackgroundResource(R.drawable.a_fretboard);
			} else if (Arrays.asList(5, 11, 17, 23).contains(i * 6 + xy)) {//EEE1
				button1s.setBackgroundResource(R.drawable.e1_fretboard);
			}
			
			buttons.add(button1s);
			fretrow.addView(button1s);
		}
		
		loadpanel();
		// Arrays cover the 24 cells plus the panel buttons; toggleButtonSound's size check above
		// 24 relies on this.
		buttonStates = new boolean[buttons.size()];
		newButtonStates = new boolean[buttons.size()];
		
	}

	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		// Must come before setContentView, which is why it precedes the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_guitar_simulator);
		

		
		// Check_Instrument_Status builds the SoundManager from this global context, so it has to
		// be set before a song loads.
		if (App_World.getGlobalAppContext() == null) {
			App_World.setGlobalAppContext(getApplicationContext());
		}
		
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Premium users never load an ad, so mInterstitial stays null and back closes the screen
		// directly.
		if(!cf.premium(Screen_Guitar_Simulator.this)){	load_Interstitial_Ad();	}

		
		float deviceWidth = getResources().getDisplayMetrics().widthPixels;
		
		Fab_Load_Panel = findViewById(R.id.fab_load_panel);
		Fab_Load_Panel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_load_fav();
			}
		});
		
		fab_simulator_menu = findViewById(R.id.fab_simulator_menu);
		
		
		pointer = findViewById(R.id.pointer);
		
		editchord= findViewById(R.id.editchords);
		// Opens the list editor for the current list and finishes this screen, so returning
		// requires a fresh start.
		editchord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent chordsbulkview = new Intent(Screen_Guitar_Simulator.this,
						Screen_ShowFav.class);
				chordsbulkview.putExtra("favlistname", songname);
				chordsbulkview.putExtra("firstload", false);
				Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.anim.right_to_left,
						R.anim.right_to_left2).toBundle();
				startActivity(chordsbulkview, bndlAnimation);
				Screen_Guitar_Simulator.this.finish();
				
			}
		});
		
		RelativeLayout outer = findViewById(R.id.outerfretboard);
		
		// A tenth of the width on each side, e.g. 108 px on a 1080 px screen.
		int padding= (int) deviceWidth/10;
		
		outer.setPadding(padding, 0, padding, 0);
		
		fretboard = findViewById(R.id.linearLayout1);
		panellayout = findViewById(R.id.panellayout);
		outerfretboard = findViewById(R.id.outerfretboard);
		
		demoenabled = false;
		
		Intent chord_passed_from_calling_activity =getIntent();
		// Runs last because new_load_song uses editchord, panellayout, fretboard and the floating
		// menu found above.
		if(chord_passed_from_calling_activity.hasExtra("fav_list")){
			new_load_song(chord_passed_from_calling_activity.getStringExtra("fav_list"));
		}else {new_load_song("");}
	}


	/**
	 * The unit id comes from remote config, unless the admob_setasemulator resource string is
	 * "true", which switches to the test unit id.
	 */
	private void load_Interstitial_Ad() {

			String unitid = App_World.getmFirebaseRemoteConfig().getString("interstitial_ad_unit_id");
			AdRequest adRequest = new AdRequest.Builder().build();
			if (getString(R.string.admob_setasemulator).equals("true")) {
				unitid = getString(R.string.test_interstitial_ad_unit_id);
			}

			InterstitialAd.load(this, unitid, adRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					mInterstitial = interstitialAd;
					Log.d("Ad", "onAdLoaded");
					// Showing the ad clears mInterstitial; dismissing it loads the next ad and
					// marks the ad as seen, which onKeyDown checks.
					mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							load_Interstitial_Ad();
							isadseen=true;
						}

						@Override
						public void onAdShowedFullScreenContent() {
							mInterstitial = null;
						}
					});
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					Log.d("Ad", loadAdError.getMessage());
					// With no ad loaded, onKeyDown finishes the screen at once.
					mInterstitial = null;
				}
			});

	}

	/**
	 * Dialog listing the saved chord lists stored under the "default" set. From it the user can
	 * create a list, open one in the simulator, edit one, or delete one.
	 */
	public void dialog_load_fav() {
		final ArrayList<String> infoData = new ArrayList<String>();
		
		mdefaultset = cf.mread_set("default");

		LayoutInflater inflater = getLayoutInflater();
		View customDialogBackupView = inflater.inflate(R.layout.dialog_heart_main_create, null);


		final CFAlertDialog dep_fav = new CFAlertDialog.Builder(Screen_Guitar_Simulator.this)
				.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
				.setHeaderView(customDialogBackupView)
				.setCancelable(true)
				.create();
		dep_fav.show();

		
		final RelativeLayout rlout = customDialogBackupView.findViewById(R.id.rlout);
		rlout.setVisibility(View.GONE);
		
		TextView expandbutton = customDialogBackupView.findViewById(R.id.expandbutton);
		expandbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Non-premium users who already have two or more lists get a premium prompt
				// instead of the create form.
				if (mdefaultset.size() >= 2 && !cf.premium(Screen_Guitar_Simulator.this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Screen_Guitar_Simulator.this);
					builder.setTitle("Premium Feature!");
					builder.setMessage("Only premium supports creating unlimited lists!");
					builder.setPositiveButton("Go Premium",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
								                    int which) {
									Intent intent = new Intent(Screen_Guitar_Simulator.this,
											Screen2.class);
									intent.putExtra("fragment_to_load",
											"fragment_premium");
									Bundle bndlAnimation = ActivityOptions
											.makeCustomAnimation(
													getApplicationContext(),
													R.anim.right_to_left,
													R.anim.right_to_left2)
											.toBundle();
									startActivity(intent, bndlAnimation);
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
					builder.show();
				} else {
					// Otherwise the button toggles the create form open and closed.
					rlout.setVisibility(rlout.isShown() ? View.GONE : View.VISIBLE);
				}
			}
		});
		if (mdefaultset != null) {
			infoData.addAll(mdefaultset);
		}
		
		MaterialButton done = customDialogBackupView.findViewById(R.id.done);
		done.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dep_fav.dismiss();
				
			}
		});
		
		final SwipeListView lv_fav_items = customDialogBackupView.findViewById(R.id.lv_fav_items);
		// infoData backs the visible list, and every change below is applied to it as well as to
		// the stored sets.
		final DepAdapter depadapter = new DepAdapter(customDialogBackupView.getContext(), R.layout.slv_style_list, infoData, true);
		lv_fav_items.setAdapter(depadapter);
		
		// The click listeners dereference mdefaultset and only run after this method returns, so
		// this assignment prevents them from seeing null.
		if (mdefaultset == null) {
			mdefaultset = new ArrayList<String>();
		}
		
		final TextInputEditText et = customDialogBackupView.findViewById(R.id.ed_getit);
		MaterialButton add = customDialogBackupView.findViewById(R.id.add);
		add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String listName = et.getText().toString();
				// Names containing "testtimer-" only show a toast and are never saved.
				if (listName.contains("testtimer-")) {
					Toast.makeText(getApplicationContext(), "Scheduled", Toast.LENGTH_SHORT).show();
					return;
				}
				// A new, non-empty name is written to the stored "default" set and appended to
				// infoData, so it shows without a reload.
				if (listName.length() > 0 && !mdefaultset.contains(listName)) {//New list created
					
					if (mdefaultset == null) {
						mdefaultset = new ArrayList<String>();
					}
					mdefaultset.add(et.getText().toString());
					cf.mwrite_set("default", mdefaultset);
					infoData.add(et.getText().toString());
					
					depadapter.notifyDataSetChanged();
					// An analytics failure is only logged; the list has already been saved.
					try {
						Bundle bundle = new Bundle();
						bundle.putString("ListName_MainA", et.getText().toString());
						mFirebaseAnalytics.logEvent("Sim_List_Created", bundle);
					} catch (Exception e) {
						Log.d("Exception", "Couldn't firebase chordname");
					}
					
					et.setText("");
					// Scrolls to the new last row and closes the create form.
					lv_fav_items.setSelection(depadapter.getCount() - 1);
					rlout.setVisibility(View.GONE);
				} else if (listName.length() < 1) {
					Toast.makeText(Screen_Guitar_Simulator.this, "Please enter a list name!",
							Toast.LENGTH_LONG).show();
				} else if (mdefaultset.contains(listName)) {
					Toast.makeText(Screen_Guitar_Simulator.this, "List already exists!",
							Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		
		lv_fav_items.setListener(new OnSwipeListItemClickListener() {
			@Override
			public void OnClick(View view, final int position) {
				final String favlistname = infoData.get(position);
				List<String> listchords = cf.mread_set(favlistname);
				// A missing or empty list offers to open the editor for it instead of loading it,
				// since new_load_song reads the first chord.
				if (listchords == null || listchords.size() < 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Screen_Guitar_Simulator.this);
					builder.setTitle("Empty List!");
					builder.setMessage("There are no chords inside this list. Would you like to add chords to this list?");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
						                    int which) {
							Intent chordsbulkview = new Intent(Screen_Guitar_Simulator.this, Screen_ShowFav.class);
							chordsbulkview.putExtra("favlistname", favlistname);
							chordsbulkview.putExtra("firstload", false);
							Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(
									getApplicationContext(), R.anim.right_to_left,
									R.anim.right_to_left2).toBundle();
							startActivity(chordsbulkview, bndlAnimation);
							dialog.dismiss();
							dep_fav.dismiss();
							Screen_Guitar_Simulator.this.finish();
						}
					});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
								                    int which) {
								}
							});
					builder.show();
					
				} else {
					// A list with chords replaces the current song in place and closes the dialog.
					new_load_song(favlistname);
					dep_fav.dismiss();
				}
			}
			
			public boolean OnLongClick(View view, int position) {
				
				lv_fav_items.openswipe(position);
				return true;
			}
			
			@Override
			public void OnControlClick(int controlId, View view, final int position) {
				switch (controlId) {
					case R.id.delete:
						AlertDialog.Builder builder = new AlertDialog.Builder(Screen_Guitar_Simulator.this);
						builder.setTitle("Confirm Delete");
						builder.setMessage("Are you sure you want to delete this list?");
						builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The list's own set is deleted, then its name is removed from a
								// fresh read of "default" and written back, and only then removed
								// from infoData. Any exception stops the steps and shows a toast.
								try {
									cf.mdelete_set(infoData.get(position));
									mdefaultset = cf.mread_set("default");
									mdefaultset.remove(infoData.get(position));
									cf.mwrite_set("default", mdefaultset);
									
									infoData.remove(position);
									depadapter.notifyDataSetChanged();
									lv_fav_items.closeAllSwipeListViewScroll();
									
								} catch (Exception e) {
									Toast.makeText(Screen_Guitar_Simulator.this, "Can not delete!", Toast.LENGTH_LONG).show();
								}
							}
						});
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.show();
						
						break;
					
					// Opens the editor for this list and finishes the simulator.
					case R.id.modify:
						Intent chordsbulkview = new Intent(Screen_Guitar_Simulator.this, Screen_ShowFav.class);
						chordsbulkview.putExtra("favlistname", infoData.get(position));
						chordsbulkview.putExtra("firstload", false);
						Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(
								getApplicationContext(), R.anim.right_to_left, R.anim.right_to_left2).toBundle();
						startActivity(chordsbulkview, bndlAnimation);
						finish();
						break;
				}
			}
		}, R.id.modify, R.id.delete);
	}
	
	/**
	 * Current list name, shown in the panel title and passed to the editor; new_load_song's
	 * parameter shadows it, hence this.songname there.
	 */
	String songname="";
	/**
	 * Resets all per-song state, then resolves which chords to show. It fills loadstring and map,
	 * sizes the sound arrays, starts the sound loader and builds the first layout.
	 */
	public void new_load_song(String songname){
		loadstring.clear();
		recordscript.clear();
		buttons = new ArrayList<View>();
		buttonStates = null;
		newButtonStates = null;
		sound_id_array = null;
		sound_id_arrayfret = null;
		string_array = null;
		fret_array = null;
		chordoffset = 0;
		fretboardactive = false;
		demo_sequence = null;
		List<String> listsongarray = new ArrayList<String>();
		editchord.setVisibility(View.VISIBLE);

		// The "ofds|name" form loads the stored list named after the bar and has no demo fallback.
		if (songname.contains("ofds|")) {
			String[] splitchordname_array = songname.split("\\|");
			List<String> pre_songarray = cf.mread_set(splitchordname_array[1]);
			songname = splitchordname_array[1];
			this.songname=songname;
			listsongarray=pre_songarray;
		} else	if (songname.length() > 0) {
			this.songname=songname;
			List<String> pre_songarray = cf.mread_set(songname);
			// A name with no stored set falls back to the demo, and the edit button is hidden
			// because there is nothing to edit.
			if (pre_songarray == null) {
				songname = "Demo";
				this.songname=songname;
				// "-2" selects index 2 of each chord's variant array in the DB tables.
				String[] demo_songarray = new String[]{"Bm-2", "F#-2", "A-2", "E-2", "G-2", "D-2", "Em-2"};
				listsongarray = Arrays.asList(demo_songarray);
				editchord.setVisibility(View.INVISIBLE);
			} else {
				listsongarray=pre_songarray;
			}
		} else {
			String[] demo_songarray = new String[]{"Bm-2", "F#-2", "A-2", "E-2", "G-2", "D-2", "Em-2"};
			listsongarray = Arrays.asList(demo_songarray);
			songname = "Demo";
			this.songname=songname;
			editchord.setVisibility(View.INVISIBLE);

		}
		String[] row={"Hello", "World"};
		for (String entry : listsongarray) {
			// Entries are "Name-N": "F#-2" gives key "F#" and variant 2, read as
			// DB2.chord_F.get("F#")[2]. Chords A to E come from DB1 and F to G from DB2.
			String arr[] = entry.split("-");
			String key=arr[0];
			int val=Integer.parseInt(arr[1]);
			if (key.startsWith("A")) {
				row=DB1.chord_A.get(key);
			}else if (key.startsWith("B")) {
				row=DB1.chord_B.get(key);
			}else if (key.startsWith("C")) {
				row=DB1.chord_C.get(key);
			}else if (key.startsWith("D")) {
				row=DB1.chord_D.get(key);
			}else if (key.startsWith("E")) {
				row=DB1.chord_E.get(key);
			}else if (key.startsWith("F")) {
				row=DB2.chord_F.get(key);
			}else if (key.startsWith("G")) {
				row=DB2.chord_G.get(key);
			}
			map.put(key, row[val]);
			loadstring.add(key);
		}
		
		paneltitle = findViewById(R.id.paneltitle);
		paneltitle.setText("Fav List (" + songname + ")");
		// Counts Fret entries to size the fretboard arrays.
		Pattern p = Pattern.compile("Fret");
		Matcher m = p.matcher(loadstring.toString());
		int count = 0;
		while (m.find()) {
			count++;
		}
		
		// Six slots per chord and 24 per Fret entry; seven regular chords give 42 slots and empty
		// fret arrays.
		string_array = new int[loadstring.size() * 6];
		fret_array = new int[count * 24];
		sound_id_array = new int[loadstring.size() * 6];
		sound_id_arrayfret = new int[count * 24];
		
		
		// The arrays must be allocated before this starts, because its onPostExecute calls
		// load_sounds, which fills them.
		instrumentcheck = new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		// The first entry decides the initial layout; fretboardactive was reset above, so a Fret
		// chord always builds a new grid here.
		if (loadstring.get(0).contains("Fret")) {
			String fretcode = map.get(loadstring.get(0));
			if (!fretboardactive) {
				this.createfretboard(fretcode);
				fretboardactive = true;
			}
			activefret = loadstring.get(0);
		} else {
			this.createsoundhole();
		}

		fab_simulator_menu.collapseImmediately();
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// A fresh all-false array each event, so any view not under a pointer counts as released.
		newButtonStates = new boolean[buttons.size()];
		int action = event.getAction();
		
		// Only DOWN, MOVE and UP reach the branch below, so this is true for DOWN and MOVE and
		// false for UP, which releases every view.
		boolean isButtonInView = (action & MotionEvent.ACTION_POINTER_DOWN)
				== MotionEvent.ACTION_POINTER_DOWN ||
				action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		
		if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_UP) {
			
			// Every pointer is checked, so several fingers can hold different strings at once.
			for (int i2 = 0; i2 < event.getPointerCount(); i2++) {
				
				int x = (int) event.getX(i2);
				int y = (int) event.getY(i2);
				
				for (int i = 0; i < buttons.size(); i++) {
					
					View button = buttons.get(i);
					int location[] = new int[2];
					button.getLocationOnScreen(location);
					Rect loc;
					// A mirrored fretboard puts the view's on-screen location at its right edge
					if (outerfretboard.getRotationY() == 180 && (button.getId() > 6000 || button.getId() < 1000)) {
						loc = new Rect(location[0] - button.getWidth(), location[1],
								location[0], location[1] + button.getHeight());
						
					} else {
						loc = new Rect(location[0], location[1],
								location[0] + button.getWidth(), location[1] + button.getHeight());
					}
					
					if (loc.contains(x, y)) {
						newButtonStates[i] = isButtonInView;
						// A pointer marks only the first view in buttons that contains it.
						break;
					}
					
				}
			}
			
			// Only views whose state changed are toggled. A still finger does not retrigger, while
			// sliding across strings plays each one as it is entered.
			for (int i = 0; i < buttons.size(); i++) {
				
				if (buttonStates[i] != newButtonStates[i]) {
					buttonStates[i] = newButtonStates[i];
					View button = buttons.get(i);
					
					// A failure in one view is logged to analytics, and the remaining views are
					// still processed.
					try {
						toggleButtonSound(button, newButtonStates[i]);
					} catch (Exception e) {
						Bundle bundle = new Bundle();
						bundle.putString("toggleButtonSound", e.getMessage());
						mFirebaseAnalytics.logEvent("TryCatch", bundle);
					}
				}
			}
			// After a lift in demo mode, the pointer or swipe hint is shown again at the expected
			// target.
			if (action == MotionEvent.ACTION_UP && demoenabled) {
				if (demoplay_button_id == R.id.linearLayout1) {
					setswipe(demoplay_button_id);
				} else {
					TextView view = findViewById(demoplay_button_id);
					setpointer(view);
				}
			}
		}
		
		return true;
		
	}


	
	/**
	 * Acts only on a press: string views and fret cells play a slot of the selected chord, and
	 * panel buttons select a chord and may swap the layout. A release only clears the pressed
	 * look.
	 */
	private void toggleButtonSound(View b, boolean buttonState) {
		int x = 0;

		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake2);
		
		if (buttonState) {
			// Panel buttons carry a chord name, while string views and fret cells have empty text,
			// which decides the default branch below.
			String current = ((TextView) b).getText().toString();
			
			switch (b.getId()) {
				// String view ids map to offsets within the selected chord's six slots: id111111
				// plays slot chordoffset + 5 and id666666 plays slot chordoffset.
				case R.id.id111111:
					
					x = sound_id_array[chordoffset + 5];
					
					SoundManager.play(x);
					findViewById(b.getId()).startAnimation(animation);
					Log.d("depbugtrack","Clicked clicked clicked: "+x);
					break;
				case R.id.id222222:
					SoundManager.play(sound_id_array[chordoffset + 4]);
					findViewById(b.getId()).startAnimation(animation);
					
					// Recorded as "millis:entryName", using the resource id stored at the same
					// slot as the played sound.
					recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[chordoffset + 4]));
					break;
				case R.id.id333333:
					SoundManager.play(sound_id_array[chordoffset + 3]);
					findViewById(b.getId()).startAnimation(animation);

					recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[chordoffset + 3]));
					break;
				case R.id.id444444:
					SoundManager.play(sound_id_array[chordoffset + 2]);
					findViewById(b.getId()).startAnimation(animation);

					recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[chordoffset + 2]));
					break;
				case R.id.id555555:
					SoundManager.play(sound_id_array[chordoffset + 1]);
					findViewById(b.getId()).startAnimation(animation);

					recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[chordoffset + 1]));
					break;
				case R.id.id666666:
					SoundManager.play(sound_id_array[chordoffset]);
					findViewById(b.getId()).startAnimation(animation);

					recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(string_array[chordoffset]));
					break;
				default:
					// Panel ids are 5000 + chord index, so the third chord (id 5002) gives chordoffset = 12,
					// its first slot in string_array and sound_id_array.
					chordoffset = (b.getId() - 5000) * 6;
					// A Fret chord builds the grid only when switching from the string views; if
					// the grid is already showing, it only updates activefret.
					if (current.contains("Fret")) {
						
						
						
						String fretcode = map.get(loadstring.get(b.getId() - 5000));
						
						if (!fretboardactive) {
							this.createfretboard(fretcode);
							fretboardactive = true;
							
						}
						activefret = current;
						
						
					} else if (current.length() > 0) {
						// A regular chord switches back to the six strings if needed;
						// createsoundhole also rebuilds the panel.
						if (fretboardactive) {
							this.createsoundhole();
							fretboardactive = false;
						}
						
						
						String fretcode = map.get(loadstring.get(b.getId() - 5000));
						
						
						// Same muted-string backgrounds as createsoundhole, taken from the
						// selected chord's code.
						if (String.valueOf(fretcode.charAt(10)).equals("x")) {
							buttons.get(0).setBackgroundResource(R.drawable.e1c);
						} else {
							buttons.get(0).setBackgroundResource(R.drawable.e1);
						}
						if (String.valueOf(fretcode.charAt(8)).equals("x")) {
							buttons.get(1).setBackgroundResource(R.drawable.ac);
						} else {
							buttons.get(1).setBackgroundResource(R.drawable.a);
						}
						if (String.valueOf(fretcode.charAt(6)).equals("x")) {
							buttons.get(2).setBackgroundResource(R.drawable.dc);
						} else {
							buttons.get(2).setBackgroundResource(R.drawable.d);
						}
						if (String.valueOf(fretcode.charAt(4)).equals("x")) {
							buttons.get(3).setBackgroundResource(R.drawable.gc);
						} else {
							buttons.get(3).setBackgroundResource(R.drawable.g);
						}
						if (String.valueOf(fretcode.charAt(2)).equals("x")) {
							buttons.get(4).setBackgroundResource(R.drawable.bc);
						} else {
							buttons.get(4).setBackgroundResource(R.drawable.b);
						}
						if (String.valueOf(fretcode.charAt(0)).equals("x")) {
							buttons.get(5).setBackgroundResource(R.drawable.ec);
						} else {
							buttons.get(5).setBackgroundResource(R.drawable.e);
						}
					} else {
						// Empty text means a fretboard cell; the size check requires at least one
						// panel button after the 24 cells.
						if (buttons.size() > 24) {
							int times = 0;
							// times counts Fret entries up to and including the one matching
							// activefret, so its block starts at (times - 1) * 24. For example,
							// the second Fret entry and cell id 10 give x = 24 + 10 = 34.
							for (int z1 = 0; z1 < loadstring.size(); z1++) {
								if (loadstring.get(z1).contains("Fret")) {
									times++;
								}
								if (loadstring.get(z1).contains(activefret)) {
									break;
								}
							}
							x = times * 24 - 24 + b.getId();
							
							SoundManager.play(sound_id_arrayfret[x]);
							recordscript.add(System.currentTimeMillis() + ":" + getResources().getResourceEntryName(fret_array[x]));
						}
						
					}
			}
			
			if (demoenabled) {
				// The demo advances when the expected view is pressed, or when a swipe is expected
				// and id666666 is pressed.
				if (b.getId() == demoplay_button_id ||
						(demoplay_button_id == R.id.linearLayout1 && b.getId() == R.id.id666666)) {
					// demo_sequence must be set whenever demoenabled is true; once it is used up,
					// a completion dialog replaces the next step.
					if (demoplay < demo_sequence.length) {
						demoplay_button_id = demo_sequence[demoplay];
						if (demoplay_button_id == R.id.linearLayout1) {
							setswipe(demoplay_button_id);
						} else {
							TextView view = findViewById(demoplay_button_id);
							// The pointer moves to the next target only when the pressed view was
							// a string or cell, not a panel button.
							if (current.length() == 0) {
								setpointer(view);
							}
						}
					} else {
						alertDialog = new CFAlertDialog.Builder(Screen_Guitar_Simulator.this)
								.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
								.setTitle("Demo")
								.setMessage("Great! You played " + selected_song)
								.setCancelable(true)
								.create();
						alertDialog.show();
						pointer.setVisibility(View.INVISIBLE);
						swipe_right.setVisibility(View.INVISIBLE);
						demoenabled = false;
					}
					demoplay++;
				}
			}
		}
		
		// The pressed look always follows the touch state, on both press and release.
		b.setPressed(buttonState);
	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// No menu items are handled here; every item goes to the superclass.
		switch (item.getItemId()) {

			default:
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("back","Keycode back");
			// Premium users, or a missing or already shown ad, let back finish at once.
			if (mInterstitial == null || cf.premium(Screen_Guitar_Simulator.this)) {
				Screen_Guitar_Simulator.this.finish();
				return true;
			} else {
				if (isadseen) {
					Screen_Guitar_Simulator.this.finish();
				} else {
					mInterstitial.show(Screen_Guitar_Simulator.this);
				}
				// Consumed either way, so back closes the screen only after the ad, on the next press.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
		
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with the "en" language tag before the activity uses it.
		super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));
	}
	

	/**
	 * Resets the demo to its first step, sizes the pointer to half a panel button (108 px on a
	 * 1080 px screen) and places it on panel button 5000.
	 */
	public void startdemo() {
		demoplay = 0;
		demoplay_button_id = 5000;
		pointer.setVisibility(View.VISIBLE);
		int deviceWidth = getResources().getDisplayMetrics().widthPixels;
		pointer.setHeight((int) (deviceWidth / 5 * 0.5));
		pointer.setWidth((int) (deviceWidth / 5 * 0.5));
		setpointer(findViewById(demoplay_button_id));
		Toast.makeText(this, "Click on the yellow CIRCLE and follow", Toast.LENGTH_LONG).show();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Hides the pointer and shows the swipe hint at 20, 20; any exception is silently ignored.
	 */
	public void setswipe(int buttonid) {
		try {
			
			pointer.setVisibility(View.INVISIBLE);
			swipe_right.setX(20);
			swipe_right.setY(20);
			swipe_right.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	
	public void setpointer(View b) {
		try {
			float deviceWidth = getResources().getDisplayMetrics().widthPixels;
			
			// Offsets are measured from the myfullscreen root, which the pointer's coordinates are
			// relative to.
			View myView = findViewById(R.id.myfullscreen);
			int rootLocation[] = new int[2];
			myView.getLocationOnScreen(rootLocation);
			int targetLocation[] = new int[2];
			b.getLocationOnScreen(targetLocation);
			
			int offsetX = targetLocation[0] - rootLocation[0];
			int offsetY = targetLocation[1] - rootLocation[1];
			
			int width = b.getWidth();
			int height = b.getHeight();
			
			// Centers the pointer on the target view: x = offsetX + width / 2 - size / 2, so a
			// view at 200 px, 216 px wide, with a 108 px pointer gives 254. A mirrored fretboard
			// subtracts the width, because the location is then the right edge.
			if (outerfretboard.getRotationY() == 180 && (b.getId() > 6000 || b.getId() < 1000)) {
				if (pointer.getWidth() != (int) ((int) deviceWidth / 5 * 0.5)) {
					
					
					pointer.setX((offsetX - width + width / 2 - (int) ((int) deviceWidth / 5 * 0.5) / 2));
					pointer.setY((offsetY + height / 2 - (int) ((int) deviceWidth / 5 * 0.5) / 2));
				} else {
					pointer.setX((offsetX - width + width / 2 - (int) ((int) deviceWidth / 5 * 0.5) / 2));
					pointer.setY((offsetY + height / 2 - (int) ((int) deviceWidth / 5 * 0.5) / 2));
				}
				
			} else {
				if (pointer.getWidth() != (int) ((int) deviceWidth / 5 * 0.5)) {
					pointer.setX((offsetX + width / 2 - (int) ((int) deviceWidth / 5 * 0.5) / 2));
					pointer.setY((offsetY + height / 2 - (int) ((int) deviceWidth / 5 * 0.5) / 2));
				} else {
					pointer.setX((offsetX + width / 2 - (int) ((int) deviceWidth / 5 * 0.5) / 2));
					pointer.setY((offsetY + height / 2 - (int) ((int) deviceWidth / 5 * 0.5) / 2));
				}
			}
		} catch (Exception e) {
			// Positioning failures are logged locally and to analytics; the demo continues without
			// moving the pointer.
			Log.d("Exceptions","Couldn't set pointer: "+e.getMessage());
			Bundle bundle = new Bundle();
			bundle.putString("setpointer", e.getMessage());
			mFirebaseAnalytics.logEvent("TryCatch", bundle);
		}
	}
	
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The layout has no action bar, so the support one is hidden once it exists.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu stays empty.
		return true;
	}
	
	/**
	 * Waits on a worker thread for the shared SoundManager to load every sound, showing percentage
	 * progress. Then, on the UI thread, it copies the sound ids and fills the per-song arrays
	 * through load_sounds.
	 */
	@SuppressLint("StaticFieldLeak")
	private class Check_Instrument_Status extends AsyncTask<String, String, String> {
		/**
		 * Snapshot of SoundManager's loaded count; loading is done when it equals total_sounds.
		 */
		int sm_loadstatus_counter=0;
		TextView progress_txt;
		@Override
		protected void onProgressUpdate(String... values) {
				// progress_txt is set only when loading is incomplete, which is also the only case
				// in which the worker loop runs and publishes progress.
				progress_txt.setText(values[0]);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();


			d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);

			// Not cancelable, so the user cannot touch the guitar before the sound ids exist.
			dep_progress = new CFAlertDialog.Builder(Screen_Guitar_Simulator.this)
					.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
					.setHeaderView(d_customDialogView)
					.setCancelable(false)
					.create();

			loadstatus_counter = 0;
			loaded = false;

			soundManager = App_World.getSoundManager();
			if (soundManager == null) {
				Log.d("depbugtrack","its null");
				soundManager = new SoundManager(App_World.getGlobalAppContext());
				App_World.setSoundManager(soundManager);
				
			}
			sm_loadstatus_counter=SoundManager.loadstatus_counter;
			// The dialog is shown only while sounds are still loading; an already loaded
			// instrument skips straight to onPostExecute.
			if (sm_loadstatus_counter!=SoundManager.total_sounds) {
				dep_progress.show();
				progress_txt = d_customDialogView.findViewById(R.id.loading_msg);
			}

			Log.d("depbugtrack","not null");
			Log.d("depbugtrack","counter"+SoundManager.loadstatus_counter);

		}
		
		@Override
		protected String doInBackground(String... arg0) {
			Log.d("depbugtrack","in background");


			// Polls every 200 ms and ends only when the count exactly equals total_sounds.
			while (sm_loadstatus_counter!=SoundManager.total_sounds) {
				Log.d("depbugtrack","inside whileloop");
				sm_loadstatus_counter=SoundManager.loadstatus_counter;
				// Multiplies before dividing to keep integer precision: 45 of 150 loaded gives
				// 4500 / 150 = 30%.
				String msg = "Loading Instrument: "+sm_loadstatus_counter*100/SoundManager.total_sounds+"%";
				publishProgress(msg);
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
			Log.d("depbugtrack","post execute 1");

			soundManager = App_World.getSoundManager();
			empty_sound_id = SoundManager.empty_sound_id;
			string_guitar_id = SoundManager.string_guitar_id;
			loadstatus_counter = SoundManager.loadstatus_counter;
			Log.d("depbugtrack","post execute 2");
			// Fills the sound arrays sized in new_load_song, using the ids copied just above.
			load_sounds(loadstring);
			loaded = true;
			if (dep_progress.isShowing()) {
				dep_progress.dismiss();
			}
			// The demo can start only now that every slot has a sound id.
			if (demoenabled) { startdemo(); }

			Log.d("phenchod","id is: "+SoundManager.string_guitar_id[0][0]);
			Log.d("phenchod","id is: "+SoundManager.string_e[0]);
		}
	}


	
}
