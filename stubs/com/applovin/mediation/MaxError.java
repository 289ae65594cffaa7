package com.applovin.mediation;

/** Stand-in for an AppLovin MAX error (an ad service: not rebuilt). */
public class MaxError {
    public static final MaxError EMPTY_AD_UNIT_ID = new MaxError(-5001, "Ad unit id is empty");

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
