package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served): logs what it is given under the tag "FA".
 */
public class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Nothing is stored or uploaded in this stub, whereas Firebase Analytics records each event
     * and sends it to its servers.
     */
    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setDefaultEventParameters(Bundle params) {
        Log.d(TAG, "default parameters " + params);
    }

    public void setUserId(String userId) {
        Log.d(TAG, "user id " + userId);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "user property " + name + "=" + value);
    }
}
