package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the consent SDK's device helper (Google's consent service: not rebuilt), with the
 * decompiled names its callers use.
 */
public class zzbx {
    /** Whether this is a debug device: an emulator. */
    public static boolean zzb() {
        return Build.FINGERPRINT.startsWith("generic");
    }

    /** This device's id, as a test device id names it. */
    public static String zza(Context context) {
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
