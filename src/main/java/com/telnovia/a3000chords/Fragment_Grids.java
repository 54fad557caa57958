/*
 * Builds a two-column grid of tappable cards from JSON strings in remote config, and opens the
 * screen each card names when it is tapped. onCreateView reads the "grid_data" entry; read_data
 * parses its "allchapters" array and passes each element to add_card. add_card either follows a
 * "more" element into another config entry or builds a CC_Card_Home tagged with its config key and
 * position. onClick uses that tag and the view id to re-read the same element, gates premium items
 * through restrict_access, then switches on "type" to replace R.id.container with a detail
 * fragment, fire an intent, or ask the user to update.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Fragment_Grids.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_Grids#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_Grids extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView content;
    TextView version;
    /**
     * Decides the column for the next card and flips after each add. It is an instance field and
     * is not reset in onCreateView, so a rebuilt view starts in whichever column the last card
     * left off.
     */
    Boolean addleft = true;
    common_functions cf = new common_functions();
    Button btn_rateus;
    Button email_developer;
    Button copyright;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public Fragment_Grids() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment_Grids.
     */
    public static Fragment_Grids newInstance(String param1, String param2) {
        // The two strings are stored in the arguments bundle and read back in onCreate. The grid
        // itself never uses them.
        Fragment_Grids fragment = new Fragment_Grids();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * card_json is one element of an "allchapters" array. crdid is its index there and tag is the
     * config key it came from; onClick needs both to find the element again.
     */
    public void add_card(String card_json, int crdid, View view, String tag){
        LinearLayout ll = view.findViewById(R.id.ll_category4);
        // Weight 1 in each column makes cards share the column's extra space equally. Separate
        // params objects are used for the left and right columns.
        LinearLayout.LayoutParams params1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout ll2 = view.findViewById(R.id.ll_category5);
        LinearLayout.LayoutParams params2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The card is created even for a "more" element, where it is simply discarded.
        CC_Card_Home card = new CC_Card_Home(this.getActivity());
        try{
            JSONObject chapter = new JSONObject(card_json);
            String type = chapter.optString("type","");
            String title=chapter.optString("title", "");
            String desc=chapter.optString("desc", "");
            String premium=chapter.optString("premium", "false");
            String test=chapter.optString("test","false");
            // A "more" element draws no card of its own. Instead it appends every card of the
            // config entry named by "var" into the same two columns, continuing the left/right
            // alternation.
            if(type.equals("more")){
                String var = chapter.optString("var","");
                read_data(var,view);
            }
            else{
                card.setdescriptionText(desc);
                card.setcrdid(crdid);
                card.setTag(tag);
                card.setTitleText(title);

                // Boolean.valueOf is true only for "true" in any case, so a missing or odd value
                // shows no lock. The lock appears only for premium items when cf.premium reports
                // false.
                if(Boolean.valueOf(premium) && !cf.premium(getActivity())){
                    card.setlockvisible();

                }

                // getIdentifier accepts the "@drawable/name" form with a null type and returns 0
                // when no drawable has that name. The defaults apply only when the key is absent.
                String card_selector = "@drawable/"+ chapter.optString("selector", "selector_amulet");
                card.setselector(this.getResources().getIdentifier(card_selector, null, this.getActivity().getPackageName()));

                String card_image = "@drawable/"+ chapter.optString("icon", "hv_dumbbell");
                card.setimage(this.getResources().getIdentifier(card_image, null, this.getActivity().getPackageName()));

                card.setOnClickListener(this);

                // A card marked "test" is left out unless cf.testrevoke() is true. A card is added
                // otherwise.
                if(Boolean.valueOf(test) && !cf.testrevoke()){
                    //don't do anything
                }
                else {
                    // Example: cards 0, 1, 2 go left, right, left, so ll_category4 holds the even
                    // positions of a single list.
                    if (addleft) {
                        ll.addView(card, params1);
                        addleft = false;
                    } else {
                        ll2.addView(card, params2);
                        addleft = true;
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            Log.d("grid_data","Failed during add_card "+ e.toString());
        }
    }

    public void read_data(String data_var, View view){

        // Cards built before a parse error stay on screen. An entry that is not valid JSON, or has
        // no "allchapters" array, adds nothing and only logs.
        String grid_data_str = App_World.getmFirebaseRemoteConfig().getString(data_var);
        try{
            JSONObject payload = new JSONObject(grid_data_str);
            JSONArray data_list= payload.getJSONArray("allchapters");
            for(int i=0;i<data_list.length();i++){
                String chapter_json = data_list.get(i).toString();
                // The index i becomes crdid, which is what onClick later resolves against the same
                // entry.
                add_card(chapter_json, i,view,data_var);
            }

        }catch (JSONException e){
            e.printStackTrace();
            Log.d("grid_data",e.getMessage());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grids, container, false);
        read_data("grid_data", view);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting in an activity that does not implement the listener fails fast at attach time.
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

    @Override
    public void onClick(View v) {
        final FragmentManager fm = getActivity().getSupportFragmentManager();

        Bundle bundle = new Bundle();

        // The tag is the config key passed to add_card, so a card reached through "more" resolves
        // against its own entry, not "grid_data".
        String tag = v.getTag().toString();
        String grid_data_str = App_World.getmFirebaseRemoteConfig().getString(tag);

        try{
            JSONObject payload = new JSONObject(grid_data_str);
            JSONArray data_list= payload.getJSONArray("allchapters");
            // The view id is taken as the element's position in allchapters. An index past the
            // array end throws JSONException, which the catch below logs.
            String chapter_json = data_list.get(v.getId()).toString();
            JSONObject data = new JSONObject(chapter_json);
            // getString throws when "type" is missing, and the click then only logs. The premium
            // gate runs before any type is handled.
            String type = data.getString("type");
            if(restrict_access(fm, data.optString("premium","false")))
                return;

            if(type.equals("lesson")) {
                SubFragment_Theory_Lesson_Details detail_fragment = new SubFragment_Theory_Lesson_Details();

                String desc = data.getString("desc");
                String page = data.getString("img");
                String msg = data.optString("text","");
                String insadvert = data.optString("insadvert","");
                String textlink = data.optString("textlink", "");

                bundle.putString("desc", desc);
                bundle.putString("img", page);
                bundle.putString("text", msg);
                bundle.putString("insadvert", insadvert);
                bundle.putString("textlink", textlink);

                detail_fragment.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, detail_fragment)
                        .commit();
            }
            else if(type.equals("internal")){
                String title = data.getString("title");
                if(title.equals("Any other shit")){
                }
            }
            else if(type.equals("guitartuner")){
                String insadvert = data.optString("insadvert","");
                bundle.putString("insadvert", insadvert);

                Fragment_Guitar_Tuner detail_fragment = new Fragment_Guitar_Tuner();
                detail_fragment.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, detail_fragment)
                        .commit();
            }
            else if(type.equals("metronome")){
                String insadvert = data.optString("insadvert","");
                bundle.putString("insadvert", insadvert);

                Fragment_Metronome detail_fragment = new Fragment_Metronome();
                detail_fragment.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, detail_fragment)
                        .commit();
            }
            else if(type.equals("chordtraining")){
                SubFragment_Chord_Training_Details detail_fragment = new SubFragment_Chord_Training_Details();

                String bundle_data = data.getString("bundle");
                // "bundle" holds pipe-separated key=value pairs, e.g. "mode=major|level=2" gives
                // keys mode and level with string values "major" and "2". An entry with no "="
                // yields a one-element array, so [1] throws ArrayIndexOutOfBoundsException, which
                // the JSONException catch does not cover.
                String[] values = bundle_data.split("\\|");
                for(String value : values){
                    Log.d("grid_data", value);
                    bundle.putString(value.split("=")[0], value.split("=")[1]);
                }

                detail_fragment.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, detail_fragment)
                        .commit();
            }
            else if(type.equals("eartraining")){
                SubFragment_Ear_Training_Details detail_fragment = new SubFragment_Ear_Training_Details();

                String bundle_data = data.getString("bundle");
                String[] values = bundle_data.split("\\|");
                for(String value : values){
                    Log.d("grid_data", value);
                    bundle.putString(value.split("=")[0], value.split("=")[1]);
                }

                detail_fragment.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, detail_fragment)
                        .commit();
            }
            else if(type.equals("app")){
                //Extract uri and start intent
                String uri = data.getString("uri");
                // An ACTION_VIEW intent with no activity to handle the URI throws
                // ActivityNotFoundException, which becomes a short toast.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                try{
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(App_World.getGlobalAppContext(),"Could not open app on your phone",Toast.LENGTH_SHORT).show();
                }
            }
            else if(type.equals("video")){
                // Missing keys fall back to the given defaults, so the video fragment always
                // receives all four arguments.
                String videoid = data.optString("videoid","S0Q4gqBUs7c");
                String link = data.optString("link","");
                String text = data.optString("text","");
                String insadvert = data.optString("insadvert","");
                SubFragment_Video detail_fragment = new SubFragment_Video();

                bundle.putString("videoid", videoid);
                bundle.putString("text", text);
                bundle.putString("link", link);
                bundle.putString("insadvert", insadvert);

                detail_fragment.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, detail_fragment)
                        .commit();
            }
            else if(type.equals("webview")){
                //put data and open webview fragment
                String link = data.optString("link","");
                String text = data.optString("text","");
                String insadvert = data.optString("insadvert","");
                SubFragment_WebView detail_fragment = new SubFragment_WebView();

                bundle.putString("text", text);
                bundle.putString("link", link);
                bundle.putString("insadvert", insadvert);

                detail_fragment.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, detail_fragment)
                        .commit();
            }
            else{
                //await updates
                CFAlertDialog.Builder builder = new CFAlertDialog.Builder(getContext())
                        .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                        .setMessage("Please update the app to latest version to use this feature!");

                // Any type this build does not handle lands here and offers the store listing. The
                // "internal" type above is matched but opens nothing.
                builder.addButton("Update Now", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE,
                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // handle positive button click
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The market: scheme is handled by the store app. Without one,
                                // startActivity throws, a toast appears, and the dialog still
                                // closes.
                                intent.setData(Uri.parse("market://details?id=com.telnovia.a3000chords"));
                                try{
                                    startActivity(intent);
                                }catch (Exception e){
                                    Toast.makeText(App_World.getGlobalAppContext(),"Could not open PlayStore on your phone, Please Update manually!",Toast.LENGTH_SHORT).show();
                                }
                                // close dialog
                                dialog.dismiss();
                            }
                        });
                builder.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // handle negative button click
                        // close dialog
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
        catch (JSONException e){
            e.printStackTrace();
            Log.d("grid_data",e.getMessage());
        }

    }

    /**
     * Returns true, after showing the dialog, when the item is flagged premium and cf.premium
     * reports false. The caller then stops handling the click. Otherwise it returns false and
     * shows nothing.
     */
    public Boolean restrict_access(final FragmentManager fm, String premiumFlag){
        if(Boolean.valueOf(premiumFlag) && !cf.premium(getActivity())) {
            // Alert the user that he can get premium to access this area
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Premium Feature!");
            builder.setMessage("Get premium to access this area.");
            // Go Premium swaps Fragment_Premium into the same R.id.container the detail screens
            // use. Cancel only closes the dialog.
            builder.setPositiveButton("Go Premium", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked the Go Premium button
                Fragment_Premium detail_fragment = new Fragment_Premium();
                fm.beginTransaction()
                        .replace(R.id.container, detail_fragment)
                        .commit();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                }
            });
            // Create and show the AlertDialog
            builder.show();
            return true;
        }
        return false;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
