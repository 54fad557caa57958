/*
 * Builds the premium-purchase screen. onCreate reads a "default" flag set that may turn the
 * discount on, and onCreateView may turn it on again through the time window in isdiscount, so the
 * shared discount field must be settled before the pricing text and the buy click read it. Users
 * who are not premium see prices from stored settings, with struck-through reference prices, a
 * computed savings label and a countdown while the offer window is open; premium users see only a
 * status message. A "testrevoke" flag also reveals a revoke button and the messaging token and
 * installation ID fields.
 */
package com.telnovia.a3000chords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telnovia.a3000chords.ftvl.CountdownClock;

import java.util.List;

public class Fragment_Premium extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView bottomtxt;
    TextView premiummsg;

    RelativeLayout getnow;

    // to be displayed on basis of special events, typically discounts
    RelativeLayout circletitle;

    // variables for revocation
    MaterialButton revoke;
    /**
     * Flag strings read in onCreate. If that read throws, this stays null, so the flag check in
     * onCreateView throws and is caught there, and the test controls stay hidden.
     */
    List<String> mdefaultset;

    /**
     * Chooses the discounted product and pricing. It is set true by the "testdiscount" flag or by
     * an open offer window, and nothing in this class sets it back to false.
     */
    Boolean discount = false;

    common_functions cf = new common_functions();

    private OnFragmentInteractionListener mListener;

    public Fragment_Premium() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the argument bundle so that onCreate can read them back when the
     * framework recreates the fragment.
     */
    public static Fragment_Premium newInstance(String param1, String param2) {
        Fragment_Premium fragment = new Fragment_Premium();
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

        // special logic
        try {
            // A set containing "testdiscount" forces the discounted pricing whatever the offer
            // window says; any exception here is only logged.
            mdefaultset = cf.mread_set("default");

            if (mdefaultset.contains("testdiscount")) {
                discount = true;
            }

        } catch (Exception ex) {
            Log.d("oteri", "crash ho gya");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_premium, container, false);

        common_functions cf = new common_functions();

        bottomtxt = (TextView) rootView.findViewById(R.id.bottomtxt);
        premiummsg = (TextView) rootView.findViewById(R.id.premiummsg);

        // Stays hidden unless the premium branch below shows it; INVISIBLE keeps its layout space.
        premiummsg.setVisibility(View.INVISIBLE);

        circletitle = (RelativeLayout) rootView.findViewById(R.id.circle_title);

        // Must run before the pricing branch, because that branch, and with it display_counter, is
        // chosen by discount.
        isdiscount();

        getnow = (RelativeLayout) rootView.findViewById(R.id.lifetime_panel);

        // The listener reads discount at click time and buys "dispremium" when it is set,
        // "premium" otherwise.
        getnow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (discount) {
                    DepBilling.buy_now(getActivity(), "dispremium");
                } else {
                    DepBilling.buy_now(getActivity(), "premium");
                }
            }
        });

        TextView lbigprice, lsmallprice;
        lbigprice = (TextView) rootView.findViewById(R.id.lbigprice);
        lsmallprice = (TextView) rootView.findViewById(R.id.lsmallprice);


        /**************************************************************************************************
         *                              logic for changing all the pricing                                *
         **************************************************************************************************/

        if (!cf.premium(getActivity())) {

            String premiumprice = cf.read_setting(getActivity(), "premiumprice");
            String disprice = cf.read_setting(getActivity(), "dispremiumprice");
            String acprice = cf.read_setting(getActivity(), "acpremiumprice");

            Log.d("piggu", "premiumprice: " + premiumprice);
            Log.d("piggu", "disprice: " + disprice);
            Log.d("piggu", "acprice: " + acprice);


            // Runs only for users who are not premium, and all three stored prices must be
            // non-empty; otherwise the price labels and bottom text keep their layout values.
            if (premiumprice != null && disprice != null && acprice != null && premiumprice.length() > 0 && disprice.length() > 0 && acprice.length() > 0) {
                String percent = "Get Now";

                if (discount) {
                    lbigprice.setText(common_functions.dep_fromHtml("<b><font color='#800000'>" + disprice + "</font></b>"));
                    lsmallprice.setText(common_functions.dep_fromHtml("<strike><font color='#1063AA'>" + acprice + "</font></strike> - <strike><font color='#1063AA'>" + premiumprice + "</font></strike>"));

                    // The countdown is requested only in the discount branch, and display_counter
                    // itself shows it only inside the offer window, so a discount forced by the
                    // flag outside the window shows no timer.
                    display_counter(rootView);

                    try {
                        // pnow is the saving of the premium price against the reference price, and
                        // dnow the further saving of the discounted price against premium. For
                        // example, reference 1000, premium 300 and discount 150 give 100 - 30 = 70
                        // and 100 - 50 = 50, so the label reads "Save++ (70% + 50%)". An exception
                        // leaves "Get Now".
                        int pnow = 100 - (int) (cf.price_cleanup(premiumprice) * 100 / cf.price_cleanup(acprice));
                        int dnow = 100 - (int) (cf.price_cleanup(disprice) * 100 / cf.price_cleanup(premiumprice));

                        percent = "Save++ (" + String.valueOf(pnow) + "% + " + String.valueOf(dnow) + "%)";

                    } catch (Exception ex) {
                        // keep the default text
                    }

                } else {
                    lbigprice.setText(common_functions.dep_fromHtml("<b><font color='#800000'>" + premiumprice + "</font></b>"));
                    lsmallprice.setText(common_functions.dep_fromHtml("<strike><font color='#1063AA'>" + acprice + "</font></strike>"));

                    // Without a discount the offer badge is hidden.
                    circletitle.setVisibility(View.INVISIBLE);

                    try {
                        // The quotient is truncated by the int cast before the subtraction, but
                        // saving is a float, so 333 against 1000 gives 100 - 33 and prints "Get
                        // Now - Save 67.0%".
                        float saving = 100 - (int) (cf.price_cleanup(premiumprice) * 100 / cf.price_cleanup(acprice));
                        percent = "Get Now - Save " + String.valueOf(saving) + "%";

                    } catch (Exception ex) {
                        // keep the default text
                    }
                }

                bottomtxt.setText(percent);
            }

        } else {
            // this reflects premium status
            premiummsg.setVisibility(View.VISIBLE);
            premiummsg.setText(common_functions.dep_fromHtml("<font color='#800000'>You are a premium user.</font>"));


            // this is the card to buy premium
            getnow.setVisibility(View.GONE);
            // Premium users see neither the purchase card nor the offer badge; GONE also removes
            // their space.
            circletitle.setVisibility(View.GONE);
        }

        // code to support revocation
        try {
            // Test controls appear only when the flag set contains "testrevoke". A null set throws
            // here, and the empty outer catch then skips the whole block.
            if (mdefaultset.contains("testrevoke")) {
                revoke = (MaterialButton) rootView.findViewById(R.id.revoke);
                revoke.setVisibility(View.VISIBLE);
                // The button calls DepBilling.purchase_check for "premium" with true as its last
                // argument.
                revoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // revoke premium
                        DepBilling.purchase_check(getActivity(), "premium", true);
                    }
                });

                final EditText fcmid_display = (EditText) rootView.findViewById(R.id.fcmid_display);
                fcmid_display.setVisibility(View.VISIBLE);

                try {
                    // The token arrives asynchronously. A failed task leaves the field empty;
                    // "can't fetch!" appears only when asking for the token throws at once.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    if (!task.isSuccessful()) {
                                        return;
                                    }

                                    // Get the FCM registration token
                                    String token = task.getResult();

                                    fcmid_display.setText(token);
                                }
                            });
                } catch (Exception ex) {
                    fcmid_display.setText("can't fetch!");
                }


                final EditText iam_display = (EditText) rootView.findViewById(R.id.iam_display);
                iam_display.setVisibility(View.VISIBLE);

                try {
                    // Same pattern as the token: a failed task leaves the field empty.
                    FirebaseInstallations.getInstance().getId()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    if (!task.isSuccessful()) {
                                        return;
                                    }

                                    // Get the installation ID
                                    String token = task.getResult();
                                    iam_display.setText(token);
                                }
                            });
                } catch (Exception ex) {
                    iam_display.setText("can't fetch!");

                }
            }
        } catch (Exception ex) {

        }

        return rootView;
    }

    public void isdiscount() {
        // "offer1" holds a time in milliseconds. The window opens fromwhen after it and closes
        // tillwhen after that. For example, offer1 1000, fromwhen 200 and tillwhen 500 turn the
        // discount on strictly between 1200 and 1700. An empty setting leaves the end at 0, which
        // skips the check.
        String discountpriority = cf.read_setting(getActivity(), "offer1");
        Long discountpriority_to_time = 0l;

        if (discountpriority.length() > 0) {
            discountpriority_to_time = Long.valueOf(discountpriority) + common_functions.fromwhen + common_functions.tillwhen;
        }

        if (discountpriority_to_time != 0l) {
            if (System.currentTimeMillis() > Long.valueOf(discountpriority) + common_functions.fromwhen
                    && System.currentTimeMillis() < discountpriority_to_time) {
                discount = true;
            }
        }
    }

    public void display_counter(View rootView) {
        // The stored value is parsed again here, and it must also be positive for the timer to
        // show.
        Long offer1 = Long.valueOf(cf.read_setting(getActivity(), "offer1"));
        Long fromwhen = common_functions.fromwhen;
        Long tillwhen = common_functions.tillwhen;

        // display timer only if the special offer is active
        if (offer1 > 0 && System.currentTimeMillis() > offer1 + fromwhen
                && System.currentTimeMillis() < offer1 + fromwhen + tillwhen) {
            // load the custom font
            Typeface fontFamily = ResourcesCompat.getFont(getContext(), R.font.roboto_bold);
            CountdownClock timerProgramCountdown = (CountdownClock) rootView.findViewById(R.id.timerProgramCountdown);

            // apply the font
            timerProgramCountdown.setCustomTypeface(fontFamily);

            // Remaining milliseconds until the window closes; with the example in isdiscount, a
            // current time of 1500 starts the clock at 200.
            timerProgramCountdown.startCountDown(offer1 + fromwhen + tillwhen - System.currentTimeMillis());
            // Both callbacks are empty, so nothing reacts when the clock ends.
            timerProgramCountdown.setCountdownListener(new CountdownClock.CountdownCallBack() {
                @Override
                public void countdownAboutToFinish() {

                }

                @Override
                public void countdownFinished() {

                }
            });


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Forwards the uri to the host only while attached; onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
