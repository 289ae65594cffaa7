package com.velvabex.sdkmanager;

import android.util.Log;

/**
 * Logs a formatted message under a tag; any object can serve as the tag.
 */
public class KLog {
    public static void d(Object tag, String format, Object... args) {
        Log.d(String.valueOf(tag), String.format(format, args));
    }
}
