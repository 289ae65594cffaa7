package com.applovin.mediation;

import android.util.Log;

/**
 * Stand-in for an AppLovin MAX ad (an ad service: not rebuilt): a test ad. It pays revenue 0
 * unless setTestRevenue (stand-in only) sets what each next ad pays.
 */
public class MaxAd {
    private static double testRevenue;

    private final String adUnitId;
    private final double revenue = testRevenue;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Stand-in only: the revenue that each next ad pays. */
    public static void setTestRevenue(double revenue) {
        testRevenue = revenue;
    }

    /** Loads a test ad for the unit; an empty ad unit id loads none (MaxError.EMPTY_AD_UNIT_ID). */
    public static MaxAd load(String adUnitId) {
        Log.d("AppLovinSdk", "loadAd " + adUnitId);
        return adUnitId == null || adUnitId.isEmpty() ? null : new MaxAd(adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return "exact";
    }
}
