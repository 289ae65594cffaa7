package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's native ad loader (an ad service: not rebuilt): each load gives a new
 * test ad view, whose ad pays its revenue as soon as it loads.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Activity activity;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxAd ad = MaxAd.load(adUnitId);
        if (ad == null) {
            listener.onNativeAdLoadFailed(adUnitId, MaxError.EMPTY_AD_UNIT_ID);
            return;
        }
        listener.onNativeAdLoaded(new MaxNativeAdView(activity), ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    public void destroy(MaxAd ad) {
        Log.d("AppLovinSdk", "destroy " + ad.getAdUnitId());
    }
}
