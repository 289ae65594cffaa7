package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's purchase (a billing service: not rebuilt), read from its
 * JSON: a order id, b the JSON, c state (1 purchased), d token, f SKUs, g acknowledged.
 */
public class Purchase {
    private final String json;
    private final JSONObject parsed;

    public Purchase(String json) throws JSONException {
        this.json = json;
        this.parsed = new JSONObject(json);
    }

    public String a() {
        return parsed.optString("orderId");
    }

    public String b() {
        return json;
    }

    public int c() {
        return parsed.optInt("purchaseState", 1);
    }

    public String d() {
        return parsed.optString("purchaseToken");
    }

    public ArrayList<String> f() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = parsed.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            skus.add(ids.optString(i));
        }
        return skus;
    }

    public boolean g() {
        return parsed.optBoolean("acknowledged");
    }
}
