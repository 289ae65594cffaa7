package com.velvabex.googleservice;

import android.app.Activity;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.policy.PolicyAdapter;

import consent.a_2;
import consent.b_2;
import consent.c_2;
import consent.d_2;
import consent.e_2;
import consent.f_2;

/**
 * Updates consent information and shows the form only when the status is 2. It reports 1 when no
 * form is needed and -1 when loading or updating fails.
 */
public class GoogleConsentPolicyAdapter extends PolicyAdapter {
    private static String testDeviceId = "";
    private static int debugGeography;
    public final static int DEBUG_GEOGRAPHY_DISABLED = 0;

    private c_2 consentInformation;
    private b_2 consentForm;

    /**
     * Reached once a shown form closes, with or without an error. Reloading leads back to
     * onConsentFormLoaded, which shows the form again while the status is still 2 and reports 1
     * otherwise.
     */
    private void onFormShowError(e_2 formError) {
        if (formError != null) {
            KLog.d("GooglePolicyAdapter", "Form show error %d:%s",formError.a(),formError.b());
        }
        loadConsentForm();
    }

    private void onConsentFormLoaded(b_2 form) {
        consentForm = form;
        KLog.d("GooglePolicyAdapter","ConsentInformation status %d",consentInformation.getConsentStatus());
        // Only status 2 shows the form. Any other status ends the flow as a success.
        if (consentInformation.getConsentStatus() == 2) {
            consentForm.show(mActivity,this::onFormShowError);
        } else {
            mListener.onResult(1,"");
        }
    }

    private void onFormLoadError(e_2 e) {
        KLog.d("GooglePolicyAdapter","FormLoadError: %d:%s",e.a(),e.b());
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

    private void onConsentInfoUpdateError(e_2 formError) {
        KLog.d("GooglePolicyAdapter","FormError: %d:%s",formError.a(),formError.b());
        mListener.onResult(-1,"Form error.");
    }

    private void loadConsentForm() {
        f_2.b(mActivity, this::onConsentFormLoaded, this::onFormLoadError);
    }

    @Override
    public void showOrRequest(Activity activity, PolicyListener listener) {
        super.showOrRequest(activity, listener);

        consentInformation = f_2.a(mActivity);
        d_2.a_2 builder = new d_2.a_2();
        // Debug settings apply only when testDeviceId is non-empty, and in that case the stored
        // consent state is reset before the update.
        if (testDeviceId.length() > 0) {
            a_2 debugSettings = new a_2.a_3(mActivity)
                    .c(debugGeography)
                    .a(testDeviceId)
                    .b();
            builder.b(debugSettings);
            consentInformation.reset();
        }
        // users younger than 18 are tagged as under the age of consent
        builder.c(SDKManager.getMMKV().getInt("USER_AGE",0)<18);
        // With no stored USER_AGE the age reads as 0, so the under-age flag above is set.
        d_2 params = builder.a();
        consentInformation.requestConsentInfoUpdate(mActivity, params, this::onConsentInfoUpdated, this::onConsentInfoUpdateError);
    }
}
