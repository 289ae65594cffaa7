/*
 * The game activity and the listener list are static, so every caller shares them. Listeners are
 * called in the order they registered, and one registered twice is called twice. Any getMMKV call
 * depends on the MMKV.initialize that init performs.
 */
package com.velvabex.sdkmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's start: the game's activity calls init once, then hands its lifecycle on through
 * onPause, onResume, onActivityResult and onBackPressed, which reach every registered listener.
 */
public class SDKManager {

    /**
     * onBackPressed defaults to not handling the press, so a listener overrides it only when it
     * consumes back.
     */
    public interface ActivityListener {
        void onPause(Activity activity);

        void onResume(Activity activity);

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        default boolean onBackPressed(Activity activity) {
            return false;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private static Activity mGameActivity;
    /**
     * Grows with each registration; nothing here removes a listener.
     */
    private static final List<ActivityListener> mActivityListeners = new ArrayList<>();

    public static void init(Activity activity) {
        mGameActivity = activity;
        // Must run before getMMKV, which returns MMKV.defaultMMKV().
        MMKV.initialize(activity);
        // FirstLaunch keeps the time of the first init that found no such key; later inits leave
        // it unchanged.
        if (!getMMKV().containsKey("FirstLaunch")) {
            getMMKV().putLong("FirstLaunch", System.currentTimeMillis());
        }
        // HttpUtils receives the Application, not the activity.
        HttpUtils.init(activity.getApplication());
    }

    public static Activity getGameActivity() {
        return mGameActivity;
    }

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static void registActivityListener(ActivityListener listener) {
        mActivityListeners.add(listener);
    }

    public static void onPause(Activity activity) {
        for (ActivityListener listener : mActivityListeners) {
            listener.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (ActivityListener listener : mActivityListeners) {
            listener.onResume(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityListener listener : mActivityListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * @return true when a listener has handled the back press.
     */
    public static boolean onBackPressed(Activity activity) {
        // Uses |= instead of returning early, so every listener sees the press; for example,
        // listeners returning false, true, false give true, and all three are called.
        boolean handled = false;
        for (ActivityListener listener : mActivityListeners) {
            handled |= listener.onBackPressed(activity);
        }
        return handled;
    }
}
