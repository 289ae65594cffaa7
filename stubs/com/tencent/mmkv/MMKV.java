/*
 * Keeps every value in the app's SharedPreferences file "mmkv.default", unlike MMKV, which stores
 * them in its own memory-mapped files. initialize must run before defaultMMKV, and each put
 * commits at once.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the MMKV key-value store (not served): keeps the values for real in the app's
 * SharedPreferences, with the members that the SDK and the game call.
 */
public class MMKV {
    private static Context sContext;
    private final SharedPreferences mPreferences;

    private MMKV(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return sContext.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean containsKey(String key) {
        return mPreferences.contains(key);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public MMKV putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
        return this;
    }

    public MMKV putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
        return this;
    }

    public MMKV putString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
        return this;
    }
}
