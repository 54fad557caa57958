/*
 * Connects to the Play Billing client, tracks whether a product whose id contains "premium" is
 * owned, and starts purchase flows. init_billing builds the shared static billingClient with a
 * listener that handles completed purchases, then checks ownership once connected. buy_now reuses
 * or builds that client, connects if needed, checks ownership, then fetches details for the
 * requested SKU and launches the purchase screen. purchase_check asks for owned INAPP purchases
 * and updates pstate and the "premium" setting, consuming the purchase when asked. getprice, run
 * when nothing is owned, fetches prices for three SKUs. All state is static and shared by every
 * activity that calls in.
 */
package com.telnovia.a3000chords;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class DepBilling {
    /**
     * Shared by every method here. purchase_check and getprice call isReady() on it without a null
     * check, so init_billing or buy_now must have built it first.
     */
    public static BillingClient billingClient;
    /**
     * Activity that is recreated after an acknowledge or consume completes. buy_now sets it, and
     * so does purchase_check when it consumes.
     */
    public static Activity p_act;
    static common_functions cf = new common_functions();
    /**
     * Written only by purchase_check and its query callback. It stays 2 until the first successful
     * check.
     */
    public static int pstate = 2; //1 is purchased, 0 is not purchased, 3 is pending, 2 is client not ready

    public static void setp_act(Activity _activity) {
        p_act = _activity;
    }

    /**
     * Builds a new client each call and replaces any earlier one in billingClient, then connects
     * asynchronously.
     */
    public static void init_billing(final Activity act) {
        final Activity activity = act;
        PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // getSkus().toString() yields a bracketed list such as "[premium]". The
                        // substring test is also true for ids like "dispremium" or "acpremium".
                        if (purchase.getSkus().toString().contains("premium")) {
                            Log.d("billingigutu", "** Purchase contains premium");
                        }
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Log.d("billingigutu", "** state is purchased");
                        }
                        if (purchase.getSkus().toString().contains("premium") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // The setting is written as soon as the purchase is seen, before the
                            // acknowledge call below has finished.
                            cf.write_setting(activity,"premium", "true");
                            Log.d("billingigutu", "Purchase dil se");
                            // Play refunds a purchase that is not acknowledged within three days,
                            // so each new premium purchase is acknowledged once. Purchases already
                            // acknowledged skip this.
                            if (!purchase.isAcknowledged()) {
                                AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();
                                // The callback logs and recreates p_act whatever response code it
                                // receives.
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        Log.d("billingigutu", "Purchase is Acknowledged");
                                        if (p_act != null) {
                                            try {
                                                // The billing callback may not run on the main
                                                // thread, and recreate() must, so it is posted to
                                                // the UI thread. recreate() rebuilds the screen so
                                                // it can redraw in its premium state.
                                                p_act.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        p_act.recreate();
                                                    }
                                                });
                                                Log.d("billingigutu", "activity recreated:");
                                            } catch (Exception e) {
                                                Log.d("billingigutu", "Exception: activity couldn't be recreated:" + e.toString());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                    Log.d("billingigutu", "on purchase updated- finished for loop");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // The user cancelled the purchase flow; nothing to do
                }
            }
        };

        // The library requires enablePendingPurchases() before build(). Pending purchases later
        // show up in purchase_check as pstate 3.
        billingClient = BillingClient.newBuilder(activity).setListener(purchaseUpdateListener).enablePendingPurchases().build();
        // startConnection returns at once, and the ownership check runs only in the OK callback
        // below. A failed setup or a later disconnect only logs, with no retry.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    purchase_check(activity,"doesntmatter",false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("billingigutu","On billing service disconnected");
            }
        });
    }

    /**
     * Also stores act in p_act, so the activity that started the purchase is the one recreated
     * after acknowledgement.
     */
    public static void buy_now(final Activity act, final String itemid) {
        final Activity activity = act;
        setp_act(act);
        // The client from init_billing is reused when present. A client built here has a listener
        // that acknowledges but does not recreate the activity.
        if (billingClient == null) {
            PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (purchase.getSkus().toString().contains("premium") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                cf.write_setting(activity,"premium", "true");
                                if (!purchase.isAcknowledged()) {
                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken())
                                                    .build();
                                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                        @Override
                                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                            Log.d("billingigutu", "Purchase is Acknowledged");
                                        }
                                    });
                                }
                            }
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Log.d("billingigutu", "Purchase Flow is Cancelled by User");
                    } else {
                        Log.d("billingigutu", "Purchase Flow faced some serious troubles. Report this issue");
                    }
                }
            };
            billingClient = BillingClient.newBuilder(activity).setListener(purchaseUpdateListener).enablePendingPurchases().build();
        }
        // Both branches do the same work: check ownership, then query SKU details for itemid and
        // launch the flow. The first waits for the connection callback, and the second runs at
        // once because the client is ready.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        int premiumstatus = purchase_check(activity,"premium",false);
                        if(premiumstatus==1){
                            return;
                        }
                        // A one-element list, so details come back only for itemid, queried as a
                        // one-time in-app product.
                        List<String> skuList = new ArrayList<> ();
                        skuList.add(itemid);
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                        billingClient.querySkuDetailsAsync(params.build(),
                                new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                     List<SkuDetails> skuDetailsList) {
                                        // Process the result.
                                        if(skuDetailsList!=null) {
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                String sku = skuDetails.getSku();
                                                String price = skuDetails.getPrice();
                                                // Launches the flow only for the detail whose SKU
                                                // equals itemid. An unknown itemid gives an empty or
                                                // null list, and nothing is launched.
                                                if (sku.equals(itemid)) {
                                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                                    // The result of the flow is delivered to the
                                                    // PurchasesUpdatedListener given to the client's
                                                    // builder, not to this callback.
                                                    billingClient.launchBillingFlow(activity, flowParams);
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } else {
            // Same guard as in the connection callback: only a pstate of 1 left by an earlier
            // check stops the purchase.
            int premiumstatus = purchase_check(activity,"doesntmatter",false);
            if(premiumstatus==1){
                return;
            }
            List<String> skuList = new ArrayList<> ();
            skuList.add(itemid);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            if(skuDetailsList!=null){
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku=skuDetails.getSku();
                                    String price= skuDetails.getPrice();
                                    if(sku.equals(itemid)){
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetails)
                                                .build();
                                        billingClient.launchBillingFlow(activity, flowParams);
                                    }
                                }}

                        }
                    });
        }
    }

    /**
     * Issues an asynchronous query and returns pstate straight away. The callback updates pstate
     * and the settings later, so the returned value reflects the previous query. With con true, an
     * owned premium purchase is consumed and the setting set to "false", which makes it
     * purchasable again.
     */
    public static int purchase_check(final Activity activity, final String tag, final Boolean con) {
        // A client that is not ready sets pstate to 2 and issues no query.
        if (billingClient.isReady()) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            // list contains all your active purchases
                            if (list == null || list.size() == 0) {
                                // No owned purchases, or a null list, counts as not purchased:
                                // pstate becomes 0, the setting "false", and prices are fetched
                                // for display.
                                pstate = 0;
                                cf.write_setting(activity, "premium", "false");
                                getprice(activity);
                                return;
                            }
                            for (Purchase purchase : list) {
                                // check if the purchase that was made is correct and the purchase state is what you expect it to be
                                if (purchase.getSkus().toString().contains("premium")) {

                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        //consume the purchase if desired
                                        if (con) {
                                            // p_act is set so the consume callback recreates this
                                            // activity.
                                            setp_act(activity);
                                            // The setting turns "false" before consumeAsync
                                            // completes. The callback recreates p_act whatever the
                                            // consume response code is.
                                            cf.write_setting(activity, "premium", "false");
                                            ConsumeParams consumeParams =
                                                    ConsumeParams.newBuilder()
                                                            .setPurchaseToken(purchase.getPurchaseToken())
                                                            .build();
                                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                                @Override
                                                public void onConsumeResponse(BillingResult billingResult, String retryToken) {
                                                    if (p_act != null) {
                                                        try {
                                                            p_act.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    p_act.recreate();
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            Log.d("billingigutu", "Exception: activity couldn't be recreated:" + e.toString());
                                                        }
                                                    }
                                                }
                                            };
                                            billingClient.consumeAsync(consumeParams, listener);
                                        } else {
                                            cf.write_setting(activity, "premium", "true");
                                        }
                                        // pstate is 1 in both cases, including right after a
                                        // consume has been requested.
                                        pstate = 1;
                                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                        // A pending purchase sets pstate to 3 and leaves the
                                        // "premium" setting untouched.
                                        pstate = 3;
                                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                        Log.d("billingigutu", "State us Unspecified");
                                    }
                                }

                            }

                        }
                    });
        } else {
            pstate = 2;
        }
        return pstate;
    }

    /**
     * Does nothing when the client is not ready. Otherwise it writes each returned formatted price
     * under the SKU id plus "price", e.g. "premium" gives "premiumprice".
     */
    public static void getprice(final Activity activity) {
        if (billingClient.isReady()) {
            List<String> skuList = new ArrayList<> ();
            skuList.add("premium");
            skuList.add("dispremium");
            skuList.add("acpremium");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            // A null list, e.g. on an error response, writes nothing. Ids missing
                            // from the response keep their earlier stored price.
                            if(skuDetailsList!=null){
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku=skuDetails.getSku();
                                    String price= skuDetails.getPrice();
                                    if(sku.equals("premium")){
                                        cf.write_setting(activity,"premiumprice",price);
                                    }
                                    else if(sku.equals("dispremium")){
                                        cf.write_setting(activity,"dispremiumprice",price);
                                    }
                                    else if(sku.equals("acpremium")){
                                        cf.write_setting(activity,"acpremiumprice",price);
                                    }
                                }}


                        }
                    });
        }
    }
}
