/*
 * Imitates the ad SDK with no network: every load and show calls back its listener at once, inside
 * the call. An ad unit counts as available only after init has named it, and each init adds its
 * units to those of earlier calls. A loaded interstitial serves one show, and the next show needs
 * another load. Each show reports one impression whose lifetime revenue is the running total of
 * the setImpressionRevenue values, so with 0.5 set the first impression reports 0.5 and the second
 * 1.0.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the IronSource mediation SDK (an ad service: not rebuilt). After init it serves a
 * test ad: loads succeed, a show opens, rewards (rewarded video) and closes, and reports one
 * impression. Its revenue is 0 unless setImpressionRevenue (stand-in only) sets it. Every call is
 * logged under the tag "IronSource", and handed to the log listener when one is set.
 */
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final int INIT_REQUIRED = 508;
    private static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    private static final List<AD_UNIT> adUnits = new ArrayList<>();
    private static String appKey;
    private static LogListener logListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;
    private static double impressionRevenue;
    private static double lifetimeRevenue;

    static void log(String message) {
        Log.d("IronSource", message);
        if (logListener != null) {
            logListener.onLog(IronSourceLogger.IronSourceTag.API, message, 1);
        }
    }

    /** Stand-in only: the app key that init was given, for the integration check. */
    public static String getAppKey() {
        return appKey;
    }

    /** Stand-in only: the revenue that each next impression reports. */
    public static void setImpressionRevenue(double revenue) {
        impressionRevenue = revenue;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void setConsent(boolean consent) {
        log("setConsent " + consent);
    }

    public static void setMetaData(String key, String value) {
        log("setMetaData " + key + "=" + value);
    }

    public static void setAdaptersDebug(boolean enabled) {
        log("setAdaptersDebug " + enabled);
    }

    public static void setUserId(String userId) {
        log("setUserId " + userId);
    }

    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
        adUnits.addAll(Arrays.asList(units));
        log("init " + key + " " + adUnits);
        if (rewardedVideoListener != null && isRewardedVideoAvailable()) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        }
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    private static void reportImpression() {
        lifetimeRevenue += impressionRevenue;
        ImpressionData data = new ImpressionData(lifetimeRevenue);
        for (ImpressionDataListener listener : new ArrayList<>(impressionDataListeners)) {
            listener.onImpressionSuccess(data);
        }
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        if (isRewardedVideoAvailable()) {
            listener.onRewardedVideoAvailabilityChanged(true);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return adUnits.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo(String placementName) {
        log("showRewardedVideo " + placementName);
        if (!isRewardedVideoAvailable()) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(INIT_REQUIRED, "Rewarded video is not initialized"));
            return;
        }
        rewardedVideoListener.onRewardedVideoAdOpened();
        reportImpression();
        rewardedVideoListener.onRewardedVideoAdRewarded();
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        log("loadInterstitial");
        interstitialReady = adUnits.contains(AD_UNIT.INTERSTITIAL);
        if (interstitialReady) {
            interstitialListener.onInterstitialAdReady();
        } else {
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(INIT_REQUIRED, "Interstitial is not initialized"));
        }
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        log("showInterstitial " + placementName);
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
            return;
        }
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        reportImpression();
        interstitialListener.onInterstitialAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity activity) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        log("loadBanner " + placementName);
        BannerListener listener = banner.getBannerListener();
        if (adUnits.contains(AD_UNIT.BANNER)) {
            listener.onBannerAdLoaded();
        } else {
            listener.onBannerAdLoadFailed(new IronSourceError(INIT_REQUIRED, "Banner is not initialized"));
        }
    }
}
