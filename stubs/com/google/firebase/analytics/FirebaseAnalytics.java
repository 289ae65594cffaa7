package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served): logs what it is given under the tag "FA", with
 * the decompiled member names its callers use.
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

    /** Logs an event. */
    public void a(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    /** Sets the default event parameters. */
    public void b(Bundle params) {
        Log.d(TAG, "default parameters " + params);
    }

    /** Sets the user id. */
    public void c(String userId) {
        Log.d(TAG, "user id " + userId);
    }

    /** Sets a user property. */
    public void d(String name, String value) {
        Log.d(TAG, "user property " + name + "=" + value);
    }
}
