package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import b.a_2;
import b.c_2;
import b.d_2;

/**
 * Stand-in for Google Play billing (a billing service: not rebuilt), with the decompiled names its
 * callers use. The store answers unpaid: it holds no products and no purchases, and a purchase flow
 * never pays. Products come only from a stand-in-only call to addProduct; a purchase only from code
 * among the tests, which fills the package-private purchases map.
 */
public class BillingClient {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    static final List<SkuDetails> products = new ArrayList<>();
    static final Map<String, List<Purchase>> purchases = new HashMap<>();

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult result);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(BillingResult result, String purchaseToken);
    }

    /** Stand-in only: a product in the store, from its SKU details JSON. */
    public static synchronized void addProduct(String skuDetailsJson) throws JSONException {
        products.add(new SkuDetails(skuDetailsJson));
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /** The store never pays, so no purchase update ever reaches the listener. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        /** Enables pending purchases. */
        public Builder b() {
            return this;
        }

        /** Builds the client. */
        public BillingClient a() {
            return new BillingClient();
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == OK ? "" : "Billing response " + code);
    }

    /** Starts the connection. */
    public void g(c_2 listener) {
        listener.a(result(OK));
    }

    /** Queries the purchases of a type. */
    public void e(String type, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(purchases.getOrDefault(type, new ArrayList<>()));
        }
        listener.onQueryPurchasesResponse(result(OK), owned);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails details : products) {
                if (details.f().equals(params.type) && params.skus.contains(details.d())) {
                    found.add(details);
                }
            }
        }
        listener.onSkuDetailsResponse(result(OK), found);
    }

    /** The store takes no payment: the flow ends unpaid at once. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BILLING_UNAVAILABLE);
    }

    /** Acknowledges a purchase. */
    public void a(a_2 params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(result(update(params.getPurchaseToken(), false)));
    }

    /** Consumes a purchase. */
    public void b(d_2 params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(result(update(params.getPurchaseToken(), true)), params.getPurchaseToken());
    }

    /** Marks the purchase with this token acknowledged, or removes it when it is consumed. */
    private static synchronized int update(String token, boolean consume) {
        for (List<Purchase> owned : purchases.values()) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase purchase = owned.get(i);
                if (purchase.d().equals(token)) {
                    if (consume) {
                        owned.remove(i);
                    } else {
                        try {
                            owned.set(i, new Purchase(new JSONObject(purchase.b()).put("acknowledged", true).toString()));
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    return OK;
                }
            }
        }
        return ITEM_NOT_OWNED;
    }
}
