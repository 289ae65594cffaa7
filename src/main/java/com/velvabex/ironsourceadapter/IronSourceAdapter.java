/*
 * Bridges the host SDK manager to the IronSource mediation SDK. init registers for activity
 * callbacks, initialises IronSource for rewarded, interstitial and banner units, then builds one
 * wrapper per ad format, which the show and ready methods delegate to. Privacy and age settings
 * become IronSource consent and metadata flags. An impression listener records once, in persistent
 * MMKV storage, when lifetime revenue reaches a target.
 */
package com.velvabex.ironsourceadapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.ad.AdModels;
import com.velvabex.sdkmanager.ad.base.BaseAdAdapter;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;
import com.velvabex.sdkmanager.event.EventManager;

public class IronSourceAdapter extends BaseAdAdapter implements SDKManager.ActivityListener {
    private static final String TAG = "IronSourceAdapter";

    private IronSourceRewardVideoAd mRewardVideoAd;
    private IronSourceFullscreenVideoAd mFullscreenVideoAd;
    private IronSourceBannerAd mBannerAd;
    private IronSourceOfferWallAd mOfferWallAd;

    @Override
    public void setPrivacyPolicyConsent(boolean accept) {
        // With accept false, consent is false, AdMob_TFUA becomes "false" and do_not_sell becomes
        // "true".
        IronSource.setConsent(accept);

        IronSource.setMetaData("AdMob_TFUA", accept ? "true" : "false");
        IronSource.setMetaData("do_not_sell", accept ? "false" : "true");
    }

    @Override
    public void setAge(int age) {
        // The cutoff is strict: age 12 sends "true", age 13 sends "false".
        IronSource.setMetaData("is_child_directed", age < 13 ? "true" : "false");
    }

    @Override
    public void init(Activity activity, AdModels.AdConfig config) {
        // Registering here is what routes the host's pause and resume calls to onPause and
        // onResume below.
        SDKManager.registActivityListener(this);

        if (config.enableDebug) {
            IronSource.setLogListener(new LogListener() {
                @Override
                public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String msg, int logLevel) {
                    KLog.d(ironSourceTag, "%s %d", msg, logLevel);
                }
            });
        }

        // Debug mode also turns on IronSource's own adapter debugging, alongside the log listener
        // above.
        if (config.enableDebug) {
            IronSource.setAdaptersDebug(true);
        }

        //Facebook 开启缓存
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL");

        // The format wrappers are created only after this call, so each one starts against an
        // initialised SDK.
        IronSource.init(activity, config.appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);

        mRewardVideoAd = new IronSourceRewardVideoAd();
        mRewardVideoAd.init(config.rewardVideoAdId);

        mFullscreenVideoAd = new IronSourceFullscreenVideoAd();
        mFullscreenVideoAd.init(config.fullscreenVideoAdId);

        mBannerAd = new IronSourceBannerAd();
        mBannerAd.init(activity, config.bannerAdId);

        // Runs on every impression, but the stored flag makes the event one-shot across launches:
        // with a target of 0.5 and lifetime revenue of 0.52, the event is sent and the flag set,
        // and later impressions skip the check.
        IronSource.addImpressionDataListener((impressionData) -> {
            boolean isAchieveTargetFirstDayRevenue = SDKManager.getMMKV().getBoolean("AchieveTargetFirstDayRevenue", false);

            if (!isAchieveTargetFirstDayRevenue) {
                if (impressionData.getLifetimeRevenue() >= AdManager.getTargetFirstDayRevenue()) {
                    Bundle bundle = new Bundle();
                    EventManager.sendEvent("AchieveTargetFirstDayRevenue", bundle);

                    SDKManager.getMMKV().putBoolean("AchieveTargetFirstDayRevenue", true);
                }
            }
        });
    }

    @Override
    public void setUserId(String userId) {
        IronSource.setUserId(userId);
    }

    @Override
    public boolean isFullscreenVideoAdReady() {
        // Requires init to have run first, since the wrapper fields are only assigned there.
        return mFullscreenVideoAd.isReadyToShow();
    }

    @Override
    public boolean isRewardVideoAdReady() {
        return mRewardVideoAd.isReadyToShow();
    }

    @Override
    public void showFullscreenVideoAd() {
        mFullscreenVideoAd.show();
    }

    @Override
    public void showInterstitialAd() {
        // Interstitial requests reuse the fullscreen video wrapper, so both show the same ad.
        mFullscreenVideoAd.show();
    }

    @Override
    public void showRewardVideoAd(BaseRewardVideoAd.AdListener listener) {
        mRewardVideoAd.show(listener);
    }

    @Override
    public void showBannerAd(Activity activity, int position, int x, int y, int adType) {
        mBannerAd.show(activity, position, x, y, adType);
    }

    @Override
    public void hideBannerAd() {
        mBannerAd.hide();
    }

    @Override
    public void onPause(Activity activity) {
        // IronSource needs the activity lifecycle to manage its ads, and this forwarding is how it
        // gets it.
        IronSource.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Falls back to the interface's default handling of the back press.
        return SDKManager.ActivityListener.super.onBackPressed(activity);
    }

    public void validateIntegration(Activity activity) {
        // Calls IronSource's helper to check that the integration is set up correctly for this
        // activity.
        IntegrationHelper.validateIntegration(activity);
    }
}
