package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import consent.ConsentDebugSettings;
import consent.ConsentForm;
import consent.ConsentInformation;
import consent.ConsentRequestParameters;
import consent.FormError;
import consent.UserMessagingPlatform;

/**
 * Stand-in for the consent SDK's per-app state (Google's consent service: not rebuilt), with the
 * decompiled names its callers use. Consent is required (2) until a form has been shown and
 * dismissed, then obtained (3); a debug geography outside the EEA makes it not required (1).
 * A request or a form load fails while the device has no active network. Results arrive on the
 * main thread, as a service's would.
 */
public class zzd implements ConsentInformation, ConsentForm {
    private static final String TAG = "UMP";
    private static final int NOT_REQUIRED = 1;
    private static final int REQUIRED = 2;
    private static final int OBTAINED = 3;
    private static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    private static final int INTERNET_ERROR = 2;

    private static zzd instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean obtained;
    private int status;

    private zzd(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized zzd zza(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new zzd(app);
        }
        return instance;
    }

    /** The ConsentInformation. */
    public ConsentInformation zzb() {
        return this;
    }

    /** The form loader. */
    public zzd zzc() {
        return this;
    }

    private boolean online() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Loads the form. */
    public void zza(UserMessagingPlatform.ConsentFormLoadSuccessListener success,
                    UserMessagingPlatform.ConsentFormLoadFailureListener failure) {
        if (online()) {
            mainHandler.post(() -> success.onConsentFormLoadSuccess(this));
        } else {
            mainHandler.post(() -> failure.onConsentFormLoadFailure(new FormError(INTERNET_ERROR, "No network.")));
        }
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         ConsentInfoUpdateSuccessListener success,
                                         ConsentInfoUpdateFailureListener failure) {
        Log.d(TAG, "Consent request, under age of consent: " + params.isTagForUnderAgeOfConsent());
        if (!online()) {
            mainHandler.post(() -> failure.onFailure(new FormError(INTERNET_ERROR, "No network.")));
            return;
        }
        ConsentDebugSettings debug = params.getDebugSettings();
        boolean outsideEea = debug != null && debug.isDebugDevice()
                && debug.getDebugGeography() == DEBUG_GEOGRAPHY_NOT_EEA;
        status = outsideEea ? NOT_REQUIRED : obtained ? OBTAINED : REQUIRED;
        mainHandler.post(success::onSuccess);
    }

    @Override
    public boolean isConsentFormAvailable() {
        return status != 0;
    }

    @Override
    public int getConsentStatus() {
        return status;
    }

    @Override
    public void reset() {
        obtained = false;
        status = 0;
    }

    /** The user reads the form and closes it: consent is obtained. */
    @Override
    public void show(Activity activity, ConsentFormDismissedListener listener) {
        Log.d(TAG, "Consent form shown");
        obtained = true;
        status = OBTAINED;
        mainHandler.post(() -> listener.onDismissed(null));
    }
}
