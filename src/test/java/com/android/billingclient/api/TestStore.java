package com.android.billingclient.api;

import org.json.JSONException;

import java.util.ArrayList;

/** Test code alone: gives the billing stand-in's store a purchase the user owns. */
public class TestStore {
    /** A purchase of type "inapp" or "subs", from its JSON. */
    public static void addPurchase(String type, String purchaseJson) throws JSONException {
        synchronized (BillingClient.class) {
            BillingClient.purchases.computeIfAbsent(type, t -> new ArrayList<>()).add(new Purchase(purchaseJson));
        }
    }
}
