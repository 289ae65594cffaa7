/*
 * Helpers shared by the tests above. reset walks a list of class names by reflection and empties
 * or zeroes their static fields; start calls reset, launches GameActivity and drains the main
 * looper, so each test begins on a launched game. idle, lastJs, find and analytics then read back
 * what the game and SDKs did.
 */
package com.velvabex.sdkmanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import example.GameActivity;

/**
 * Starts the example game on a fresh SDK: Robolectric keeps static state between tests, so the
 * SDK's and the stand-ins' static fields are set back first.
 */
public class TestGame {
    /**
     * Classes are named as strings and loaded at run time, so a name absent from the classpath is
     * simply skipped by reset.
     */
    private static final String[] STATEFUL = {
            "com.velvabex.sdkmanager.SDKManager", "com.velvabex.sdkmanager.event.EventManager",
            "com.velvabex.sdkmanager.ad.AdManager", "com.velvabex.googleservice.GSSDK",
            "com.velvabex.googleservice.GSSDK$BillingManager",
            "com.google.android.gms.auth.api.signin.GoogleSignIn",
            "com.google.android.gms.games.SnapshotsClient",
            "com.google.firebase.remoteconfig.FirebaseRemoteConfig",
            "com.android.billingclient.api.BillingClient",
            "com.google.android.gms.internal.consent_sdk.zzd",
            "com.ironsource.mediationsdk.IronSource", "com.applovin.mediation.MaxAd",
            "com.applovin.mediation.ads.MaxRewardedAd"};

    public static void reset() throws Exception {
        for (String name : STATEFUL) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Instance fields and synthetic fields are skipped, so only each class's own
                // declared static state is touched.
                if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                // Collections and maps are emptied in place, which also works for final fields
                // such as BillingClient's products and purchases; other final fields keep their
                // value.
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (!Modifier.isFinal(modifiers)) {
                    Class<?> t = field.getType();
                    // Non-final fields get their type's default: false, 0L, 0 or 0.0 for these
                    // four primitive types, and null for anything else.
                    Object zero = t == boolean.class ? (Object) false : t == long.class ? (Object) 0L
                            : t == int.class ? (Object) 0 : t == double.class ? (Object) 0.0 : null;
                    field.set(null, zero);
                }
            }
        }
    }

    public static GameActivity start() throws Exception {
        reset();
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        // Drains the main looper so work posted during launch, such as the ad loads, has finished
        // before the test body runs.
        idle();
        return game;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script the game's WebView ran. */
    public static String lastJs(GameActivity game) {
        idle();
        // Idles first so a script posted but not yet run is recorded; returns null when the game
        // has run none.
        return game.received.isEmpty() ? null : game.received.get(game.received.size() - 1);
    }

    /** The first view of the type in the tree under view. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Searches depth first, parent before children; the loop condition also covers views that
        // are not groups, so a non-matching leaf returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the Firebase Analytics stand-in was given. */
    public static List<String> analytics() {
        List<String> logged = new ArrayList<>();
        // Entries are the messages logged under the "FA" tag, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            logged.add(item.msg);
        }
        return logged;
    }
}
