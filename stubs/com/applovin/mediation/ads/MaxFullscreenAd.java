package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for what AppLovin MAX's interstitial and rewarded ads share (an ad service: not
 * rebuilt): loading a test ad, and showing it: displayed, paid, hidden.
 */
abstract class MaxFullscreenAd<L extends MaxAdListener> {
    protected final String adUnitId;
    protected L listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        loaded = MaxAd.load(adUnitId);
        if (loaded == null) {
            listener.onAdLoadFailed(adUnitId, MaxError.EMPTY_AD_UNIT_ID);
        } else {
            listener.onAdLoaded(loaded);
        }
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        Log.d("AppLovinSdk", "showAd " + adUnitId);
        MaxAd ad = loaded;
        if (ad == null) {
            listener.onAdDisplayFailed(null, new MaxError(-24, "No ad is ready"));
            return;
        }
        loaded = null;
        listener.onAdDisplayed(ad);
        watch(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        listener.onAdHidden(ad);
    }

    /** What happens while the ad plays, before it hides. */
    void watch(MaxAd ad) {
    }
}
