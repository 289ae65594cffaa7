package com.android.billingclient.api;

/** Stand-in for the billing library's result (a billing service: not rebuilt): b code, a message. */
public class BillingResult {
    private final int code;
    private final String message;

    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return message;
    }

    public int b() {
        return code;
    }
}
