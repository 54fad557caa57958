package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's client (the store is a service not reachable here). It connects at
 * once; purchase queries answer the purchases owned on this device, which are none unless a test
 * records one with ownForTest; product queries answer none, and the purchase flow answers
 * BILLING_UNAVAILABLE. Callbacks arrive on the main thread, as the library's do.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    /** Only tests call this: the purchase then counts as owned on this device. */
    public static void ownForTest(Purchase purchase) {
        owned.add(purchase);
    }

    /** Only tests call this: forgets every owned purchase. */
    public static void resetForTest() {
        owned.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> result = new ArrayList<>(owned);
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), result));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No store on this device");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        synchronized (owned) {
            owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        main.post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken));
    }
}
