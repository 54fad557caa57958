package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's product details: id and formatted price.
 */
public class SkuDetails {
    private final String sku, price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
