/*
 * Shared helpers for a chord app: persisting strings, string lists and string sets in
 * SharedPreferences; formatting chord names and HTML; looking up chord rows and decoding fret
 * strings; and loading banner ads and choosing whether to suppress in-app messages. Settings and
 * string lists live in two fixed preference files, while each string set gets its own file named
 * after its key. Chord codes are found by taking the row name before a dash and the column after
 * it, then splitting a twelve-character fret code into per-string numbers. The premium check
 * combines a resource flag with a stored setting and drives in-app message suppression.
 */
package com.telnovia.a3000chords;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class common_functions {

    static String ntitle = "\ud83d\udd25\ud83d\udd25 Extra xx% off is ending\ud83d\udd25\ud83d\udd25";
    static String nmsg ="\ud83d\udd5d Lifetime Unlock Features + No Ads";
    static String nchannel_name ="General";
    static long fromwhen = 10800000l;
    static long tillwhen = 68400000l;


    /**
     * A null input yields an empty Spanned instead of failing; API 24 and up needs the explicit
     * legacy mode flag.
     */
    public static Spanned dep_fromHtml(String html){
        if(html == null){
            return new SpannableString("");
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }else{
            return Html.fromHtml(html);
        }
    }

    /**
     * Every lowercase 'b' becomes a flat sign, so "Abm" turns into "A♭m"; any other lowercase 'b'
     * is replaced too.
     */
    public static String music_text(String given) {
        return given.replaceAll("b", "\u266d");
    }
    /**
     * This undoes music_text only when the text held no flat sign before it was converted.
     */
    public static String reverse_music_text(String given) {
        return given.replaceAll("\u266d", "b");
    }



    /**
     * Each key gets its own preference file, so clear() only wipes that file; on commit the editor
     * applies clear() before the put, so the new set survives.
     */
    public void write_set(Activity given, String ndata, Set<String> nstring){
        try {
            Set<String> set = new HashSet<String>(nstring);
            Context context = App_World.getGlobalAppContext();
            SharedPreferences preferences = context.getSharedPreferences("com.telnovia.a3000chords.app_settings"+ndata, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet(ndata, set);
            editor.clear();
            editor.commit();
        }catch (Exception e) {
            Log.d("exceptions", "write_settings: "+e.toString());
        }
    }

    /**
     * The set is copied before storing so that later changes to the caller's set do not reach the
     * stored value.
     */
    public void remove_set(Activity given, String ndata){
        try {
            Context context = App_World.getGlobalAppContext();
            SharedPreferences preferences = context.getSharedPreferences("com.telnovia.a3000chords.app_settings"+ndata, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(ndata);
            editor.clear();
            editor.commit();
        }catch (Exception e) {
            Log.d("exceptions", "remove_set: "+e.toString());
        }
    }

    /**
     * If the key is absent, getStringSet returns null, copying it throws, the error is logged and
     * null is returned.
     */
    public Set<String> read_set(String ndata) {
        Set<String> lines = null;
        try {
            Context context = App_World.getGlobalAppContext();
            SharedPreferences preferences = context.getSharedPreferences("com.telnovia.a3000chords.app_settings"+ndata, Context.MODE_PRIVATE);
            Set<String> set = preferences.getStringSet(ndata, null);
            lines = new HashSet<String>(set);
        }catch (Exception e) {
            Log.d("exceptions", "read_set: "+ndata+" - "+e.toString());
        }
        return lines;
    }


// Stores the list of strings joined by ';' under the given key
    public void mwrite_set(String ndata, List<String> nstring) {
        // Every list shares the single app_settings file, keyed by ndata; an element containing
        // ';' comes back as several elements after a read.
        try {
            Context context = App_World.getGlobalAppContext();
            SharedPreferences preferences = context.getSharedPreferences("com.telnovia.a3000chords.app_settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String joinedString = TextUtils.join(";", nstring);
            editor.putString(ndata, joinedString);
            editor.commit();
        }catch (Exception e) {
            Log.d("exceptions", "mwrite_set: "+e.toString());
        }
    }


    /**
     * The 0 mode equals Context.MODE_PRIVATE, so this opens the same file mwrite_set writes.
     */
    public void mdelete_set(String ndata) {
        try {
            Context context = App_World.getGlobalAppContext();
            SharedPreferences settings = context.getSharedPreferences("com.telnovia.a3000chords.app_settings", 0);
            settings.edit().remove(ndata).commit();
        }catch (Exception e) {
            Log.d("exceptions", "mdelete_set: "+e.toString());
        }
    }

    /**
     * A missing key makes value null, so isEmpty() throws and null is returned; an empty stored
     * string (for example from an empty list) also returns null.
     */
    public List<String> mread_set(String ndata) {
        List<String> lines = null;
        try {
            Context context = App_World.getGlobalAppContext();
            SharedPreferences preferences = context.getSharedPreferences("com.telnovia.a3000chords.app_settings", Context.MODE_PRIVATE);
            String value=preferences.getString(ndata, null);
            if (!value.isEmpty()) {
                String[] splited = value.split(";");
                lines = new ArrayList<String>(Arrays.asList(splited));
            }
        }catch (Exception e) {
            Log.d("exceptions", "mread_set: "+e.toString());
        }
        return lines;
    }


    /**
     * Settings go to app_settings2 through the given activity, not the global context that the set
     * helpers use; commit() writes synchronously.
     */
    public void write_setting(Activity given, String ndata, String nstring) {
        try {
            SharedPreferences preferences = given.getSharedPreferences("com.telnovia.a3000chords.app_settings2", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ndata, nstring); // Storing string
            editor.commit();
        }catch (Exception e) {
            Log.d("exceptions", "write_settings: "+e.toString());
        }
    }

    /**
     * The list order follows the set's iteration order, which a HashSet does not fix.
     */
    public <T> List<T> convertSetToList(Set<T> set) {
	    List<T> list = new ArrayList<T>();
	        for(T t : set) {
	            list.add(t);
	        }
        return list;
    }


    /**
     * Keeps only digits and dots, so "$4.99" becomes "4.99" and returns 4.99, and "1,299.00" gives
     * 1299.0.
     */
    public Float price_cleanup(String provided_price){
        String price_cleaned="";
        Float nfloat=1.0f;
        try {
            for(int i=0; i < provided_price.length(); i++) {
                if(Character.isDigit(provided_price.charAt(i))){
                    price_cleaned=price_cleaned+provided_price.charAt(i);
                }else if(provided_price.charAt(i)=='.'){
                    price_cleaned=price_cleaned+".";
                }
            }
            // If no digit was found, or several dots make the number unparsable, the exception is
            // swallowed and the default 1.0 is returned.
            nfloat = Float.valueOf(price_cleaned);
        }catch (Exception e){
        }
        return nfloat;
    }


    /**
     * Each absent key gets a per-key default; if an exception is thrown, the empty string set at
     * the start is returned.
     */
    public String read_setting(Activity given, String ndata) {
        String data="";
        try {
            SharedPreferences preferences = given.getSharedPreferences("com.telnovia.a3000chords.app_settings2", Context.MODE_PRIVATE);
            // Any key containing these prefixes, such as "chord_training_3", defaults to "0".
            if (ndata.contains("chord_training_") || ndata.contains("ear_training_")) {
                data = preferences.getString(ndata, "0");
            }else if (ndata.contains("adsafterimpression")) {
                data = preferences.getString(ndata, "0");
            }else if (ndata.equals("premium")) {
                data = preferences.getString(ndata, "false");
            }else if (ndata.equals("mirror")) {
                data = preferences.getString(ndata, "false");
            }else if (ndata.equals("theme")) {
                data = preferences.getString(ndata, "slist");
            }else if (ndata.equals("fullscreen")) {
                data = preferences.getString(ndata, "false");
            }else if (ndata.equals("darkmode")) {
                data = preferences.getString(ndata, "false");
            }else {
                data = preferences.getString(ndata, "");
            }
        }catch (Exception e) {
            Log.d("exceptions", "read_settings: "+ndata+" - "+e.toString());
        }
        return data;
    }


    /**
     * Names starting with A to E are looked up in DB1 and F or G in DB2; any other first letter
     * falls back to the A table.
     */
    public String[] xfetch_row(String value) {
        //fetch the chord row from the table picked by the first letter
        String[] fdata={"Hello","World"};
        if (value.startsWith("A")) {
            fdata = DB1.chord_A.get(value);
        } else if (value.startsWith("B")) {
            fdata = DB1.chord_B.get(value);
        } else if (value.startsWith("C")) {
            fdata = DB1.chord_C.get(value);
        } else if (value.startsWith("D")) {
            fdata = DB1.chord_D.get(value);
        } else if (value.startsWith("E")) {
            fdata = DB1.chord_E.get(value);
        } else if (value.startsWith("F")) {
            fdata = DB2.chord_F.get(value);
        } else if (value.startsWith("G")) {
            fdata = DB2.chord_G.get(value);
        }else {
            fdata = DB1.chord_A.get(value);
        }
        return fdata;
    }

    public String xname(String input) {
        String output="";
        int co=input.indexOf("-");
        // A dash at index 0 fails this test, so a name like "-3" is returned whole; "Am-3" gives
        // "Am".
        if(co > 0){              //check if in case variation apply
            input=input.split("-")[0];
            output=input;
        }else{
            output=input;
        }
        return output;
    }

    public String xcode(String input) {
        String output="";
        int co=input.indexOf("-");
        // "Am-3" reads column 3 of the "Am" row, while a plain "Am" reads column 2.
        if(co > 0){                       //check if in case variation apply
            //the row name comes before the dash, the column index after it
            output=xfetch_row(input.split("-")[0])[Integer.parseInt(input.split("-")[1])];
        }else{
            output=xfetch_row(input)[2];
        }
        return output;
    }

    /**
     * Each char must be a digit, so '7' gives 7; any other char makes parseInt throw
     * NumberFormatException.
     */
    public static int[] StringArrToIntArr(char[] cc) {
        final int[] code = new int[cc.length];
        for (int ci = 0; ci < cc.length; ci++){
            code[ci] = Integer.parseInt(String.valueOf(cc[ci]));
        }
        return code;
    }

    /**
     * Reads six two-character pairs and returns them last pair first: "xx0302020100" gives
     * {0,1,2,2,3,-1}; input shorter than twelve chars throws.
     */
    public int[] processchar(String provide){
        return new int[]{ parse_fret(provide.substring(10, 12)), parse_fret(provide.substring(8, 10)), parse_fret(provide.substring(6, 8)), parse_fret(provide.substring(4, 6)), parse_fret(provide.substring(2, 4)), parse_fret(provide.substring(0, 2)) };
    }

    // "xx" marks a muted string
    public int parse_fret(String fret) {
        // Other pairs go through Integer.valueOf, so "03" gives 3 and a non-numeric pair throws.
        return !fret.equals("xx")?Integer.valueOf(fret):-1;
    }

    public void loadAdBanner(Context context, FrameLayout frameLayout) {
        String ntextstring=App_World.getmFirebaseRemoteConfig().getString("banner_ad_unit_id");
        AdView adView = new AdView(context);
        // The emulator flag is the string "true" in resources, which chooses the test unit id over
        // the Remote Config one.
        if (context.getString(R.string.admob_setasemulator).equals("true")) {
            adView.setAdUnitId(context.getString(R.string.test_banner_ad_unit_id));
        } else {
            adView.setAdUnitId(ntextstring);
        }
        frameLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to dp for the adaptive size, so 1080 px at density
        // 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth));
        adView.loadAd(adRequest);
    }

    /**
     * mread_set returns null when "default" is missing or empty, so contains() throws and the
     * catch returns false.
     */
    public Boolean testrevoke() {
        try{
            if (mread_set("default").contains("testrevoke")) {
                return true;
            }else {
                return false;
            }
        }catch(Exception e){
            Log.d("oteri","crash ho gya");
            return false;
        }
    }

    /**
     * The enable_premium resource forces true; otherwise any stored value other than "false"
     * counts as premium, and an absent key reads as "false".
     */
    public Boolean premium(Activity given){
        if(given.getResources().getBoolean(R.bool.enable_premium)){
            return true;
        }else if(read_setting(given,"premium").equals("false")){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Failures are only logged, which leaves the current suppression state as it was.
     */
    public void inappmsg_show_or_not(Activity given) {
        try {
            // 1 shows messages.
            // 0 and 2 suppress them for premium users.
            // 3 suppresses them for non-premium users.
            // Any other value shows them.
            Long x = App_World.getmFirebaseRemoteConfig().getLong("inappmsg");
            Log.d("remoteconf", "Value of x is: " + x.toString());
            if (x == 1l) {
                FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                Log.d("remoteconf", "xx Value of x is: " + x.toString());
            } else if (x == 2l || x == 0l || x == null) {
                Log.d("remoteconf", "xx Value of x is: " + x.toString());
                //premium will suppress messages
                if (premium(given)) {
                    Log.d("remoteconf", "Dude is premium");
                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                } else {
                    Log.d("remoteconf", "Dude is not premium");
                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                }
            } else if (x == 3l) {
                Log.d("remoteconf", "xx Value of x is: " + x.toString());
                //only premium users get messages
                if (premium(given)) {
                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                } else {
                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                }
            } else {
                FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
            }
        } catch (Exception e) {
            Log.d("remoteconf", "Exception: " + e.toString());
        }
    }

    /**
     * Base64.DEFAULT adds line breaks to the output, including a trailing newline.
     */
    public String toBase64(String normalString) {
        try {
            return Base64.encodeToString(normalString.getBytes("UTF-8"), Base64.DEFAULT);
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Malformed Base64 input makes decode throw IllegalArgumentException, which this method does
     * not catch.
     */
    public String fromBase64(String base64Encoded) {
        byte[] data = Base64.decode(base64Encoded, Base64.DEFAULT);
        try {
            return new String(data, "UTF-8");
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
