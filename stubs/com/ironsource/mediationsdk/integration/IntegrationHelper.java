package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

/** Stand-in for IronSource's integration check (an ad service: not rebuilt). */
public class IntegrationHelper {
    /** Logs whether the SDK was started with an app key, under the tag "IntegrationHelper". */
    public static void validateIntegration(Activity activity) {
        String appKey = IronSource.getAppKey();
        Log.i("IntegrationHelper", "App key " + (appKey == null || appKey.isEmpty() ? "- NOT VERIFIED" : appKey + " - VERIFIED"));
    }
}
