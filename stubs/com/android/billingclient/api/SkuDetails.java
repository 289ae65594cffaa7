package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's SKU details (a billing service: not rebuilt), read from its
 * JSON: a the JSON, b price in micros, c currency, d SKU, e title, f type.
 */
public class SkuDetails {
    private final String json;
    private final JSONObject parsed;

    public SkuDetails(String json) throws JSONException {
        this.json = json;
        this.parsed = new JSONObject(json);
    }

    public String a() {
        return json;
    }

    public long b() {
        return parsed.optLong("price_amount_micros");
    }

    public String c() {
        return parsed.optString("price_currency_code");
    }

    public String d() {
        return parsed.optString("productId");
    }

    public String e() {
        return parsed.optString("title");
    }

    public String f() {
        return parsed.optString("type");
    }
}
