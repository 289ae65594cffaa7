package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served). The server can't be had: setServerValue
 * (stand-in only) sets what the next fetch activates.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> serverValues = new HashMap<>();
    private final Map<String, FirebaseRemoteConfigValue> activeValues = new HashMap<>();

    /** The instance. */
    public static synchronized FirebaseRemoteConfig getInstance() {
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
    public synchronized void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /** Fetches the server's values and activates them. */
    public synchronized Task<Boolean> fetchAndActivate() {
        activeValues.clear();
        for (Map.Entry<String, String> entry : serverValues.entrySet()) {
            activeValues.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
        }
        return Task.forResult(true);
    }

    /** All active values. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>(activeValues);
    }

    private FirebaseRemoteConfigValue value(String key) {
        FirebaseRemoteConfigValue value = activeValues.get(key);
        return value == null ? new FirebaseRemoteConfigValue("") : value;
    }

    /** A boolean value, false when missing or not a boolean. */
    public synchronized boolean getBoolean(String key) {
        try {
            return value(key).asBoolean();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A double value, 0 when missing or not a number. */
    public synchronized double getDouble(String key) {
        try {
            return value(key).asDouble();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** A long value, 0 when missing or not a number. */
    public synchronized long getLong(String key) {
        try {
            return value(key).asLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** A string value, "" when missing. */
    public synchronized String getString(String key) {
        return value(key).asString();
    }
}
