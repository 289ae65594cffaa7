/*
 * A contract with no state or code. Each ad network adapter supplies consent, age and user
 * settings, start-up from an AdModels.AdConfig, and ready checks, show and hide for its
 * fullscreen, rewarded and banner units. Rewarded results come back through
 * BaseRewardVideoAd.AdListener.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;

import com.velvabex.sdkmanager.ad.AdModels;

/** An ad network as the game sees it. */
public abstract class BaseAdAdapter {
    public abstract void setPrivacyPolicyConsent(boolean accept);

    public abstract void setAge(int age);

    public abstract void init(Activity activity, AdModels.AdConfig config);

    public abstract void setUserId(String userId);

    public abstract boolean isFullscreenVideoAdReady();

    public abstract boolean isRewardVideoAdReady();

    public abstract void showFullscreenVideoAd();

    public abstract void showInterstitialAd();

    public abstract void showRewardVideoAd(BaseRewardVideoAd.AdListener listener);

    public abstract void showBannerAd(Activity activity, int position, int x, int y, int adType);

    public abstract void hideBannerAd();
}
