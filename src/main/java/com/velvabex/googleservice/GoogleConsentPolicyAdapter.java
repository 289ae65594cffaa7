/*
 * Runs a consent check against the imported consent library and reports the outcome to the
 * PolicyListener passed to showOrRequest. showOrRequest builds the request parameters and asks for
 * a consent-info update. On success, onConsentInfoUpdated loads the form only when a form is
 * available and the status is 2. The loaded form is shown while the status stays 2. Each dismissal
 * reloads the form, so the status is checked again, until it differs and 1 is reported. Load and
 * update failures report -1 with a message.
 */
package com.velvabex.googleservice;

import android.app.Activity;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.policy.PolicyAdapter;

import consent.ConsentDebugSettings;
import consent.ConsentForm;
import consent.ConsentInformation;
import consent.ConsentRequestParameters;
import consent.FormError;
import consent.UserMessagingPlatform;

public class GoogleConsentPolicyAdapter extends PolicyAdapter {
    /**
     * Empty by default; a non-empty value puts showOrRequest in debug mode with this device id and
     * debugGeography.
     */
    private static String testDeviceId = "";
    private static int debugGeography;
    public final static int DEBUG_GEOGRAPHY_DISABLED = 0;

    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * Whether or not showing failed, the form is reloaded so onConsentFormLoaded re-checks the
     * status and either shows it again or ends the flow with 1.
     */
    private void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            KLog.d("GooglePolicyAdapter", "Form show error %d:%s",formError.getErrorCode(),formError.getMessage());
        }
        loadConsentForm();
    }

    private void onConsentFormLoaded(ConsentForm form) {
        consentForm = form;
        KLog.d("GooglePolicyAdapter","ConsentInformation status %d",consentInformation.getConsentStatus());
        // Only status 2 shows the form; any other status completes with result 1 and an empty
        // message.
        if (consentInformation.getConsentStatus() == 2) {
            consentForm.show(mActivity,this::onConsentFormDismissed);
        } else {
            mListener.onResult(1,"");
        }
    }

    private void onFormLoadError(FormError e) {
        KLog.d("GooglePolicyAdapter","FormLoadError: %d:%s",e.getErrorCode(),e.getMessage());
        mListener.onResult(-1,"Form load error.");
    }

    private void onConsentInfoUpdated() {

        KLog.d("GooglePolicyAdapter","ConsentInfoUpdate status %d",consentInformation.getConsentStatus());
        if (consentInformation.isConsentFormAvailable() && consentInformation.getConsentStatus() == 2) {
            loadConsentForm();
        } else {
            mListener.onResult(1,"");
        }

    }

    private void onConsentInfoUpdateError(FormError formError) {
        KLog.d("GooglePolicyAdapter","FormError: %d:%s",formError.getErrorCode(),formError.getMessage());
        mListener.onResult(-1,"Form error.");
    }

    private void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(mActivity, this::onConsentFormLoaded, this::onFormLoadError);
    }

    @Override
    public void showOrRequest(Activity activity, PolicyListener listener) {
        super.showOrRequest(activity, listener);

        consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);
        ConsentRequestParameters.ConsentRequestParametersBuilder builder = new ConsentRequestParameters.ConsentRequestParametersBuilder();
        // Debug settings and the reset of stored consent information apply only when a test device
        // id has been set.
        if (testDeviceId.length() > 0) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.DebugSettingsBuilder(mActivity)
                    .setDebugGeography(debugGeography)
                    .addTestDeviceId(testDeviceId)
                    .build();
            builder.setDebugSettings(debugSettings);
            consentInformation.reset();
        }
        // users younger than 18 are tagged as under the age of consent
        builder.setTagForUnderAgeOfConsent(SDKManager.getMMKV().getInt("USER_AGE",0)<18);
        // The under-age flag above reads USER_AGE with default 0, so a user whose age was never
        // stored is tagged as under 18.
        ConsentRequestParameters params = builder.build();
        // This call starts the asynchronous chain; the method itself returns before any result
        // reaches the listener.
        consentInformation.requestConsentInfoUpdate(mActivity, params, this::onConsentInfoUpdated, this::onConsentInfoUpdateError);
    }
}
