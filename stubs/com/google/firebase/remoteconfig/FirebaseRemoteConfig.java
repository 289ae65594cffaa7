package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import n0.j_2;
import n0.k_2;

/**
 * Stand-in for Firebase Remote Config (not served), with the decompiled member names its callers
 * use. The server can't be had: setServerValue (stand-in only) sets what the next fetch activates.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> serverValues = new HashMap<>();
    private final Map<String, k_2> activeValues = new HashMap<>();

    /** The instance. */
    public static synchronized FirebaseRemoteConfig l() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Stand-in only: a value on the remote config server. */
    public synchronized void setServerValue(String key, String value) {
        serverValues.put(key, value);
    }

    /** Sets the config settings; the stand-in server answers every fetch, so they change nothing. */
    public synchronized void v(j_2 settings) {
    }

    /** Fetches the server's values and activates them. */
    public synchronized Task<Boolean> h() {
        activeValues.clear();
        for (Map.Entry<String, String> entry : serverValues.entrySet()) {
            activeValues.put(entry.getKey(), new k_2(entry.getValue()));
        }
        return Task.forResult(true);
    }

    /** All active values. */
    public synchronized Map<String, k_2> i() {
        return new HashMap<>(activeValues);
    }

    private k_2 value(String key) {
        k_2 value = activeValues.get(key);
        return value == null ? new k_2("") : value;
    }

    /** A boolean value, false when missing or not a boolean. */
    public synchronized boolean j(String key) {
        try {
            return value(key).a();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A double value, 0 when missing or not a number. */
    public synchronized double k(String key) {
        try {
            return value(key).c();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** A long value, 0 when missing or not a number. */
    public synchronized long n(String key) {
        try {
            return value(key).b();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** A string value, "" when missing. */
    public synchronized String o(String key) {
        return value(key).d();
    }
}
