/*
 * Wraps IronSource's rewarded video in BaseRewardVideoAd. init only registers the listener, and
 * readiness is asked of the SDK on every call. The open, reward and close callbacks set and then
 * hand over the base class's shown and rewarded flags, which reach the listener that show stored.
 */
package com.velvabex.ironsourceadapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;

/** IronSource's rewarded video, which the SDK loads by itself once it is started. */
public class IronSourceRewardVideoAd extends BaseRewardVideoAd implements RewardedVideoListener {
    @Override
    public void init(String adId) {
        mAdId = adId;
        IronSource.setRewardedVideoListener(this);
    }

    @Override
    public boolean isReadyToShow() {
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void show(AdListener listener) {
        // When no video is available, the listener gets false, false, 0 at once and is not stored.
        if (isReadyToShow()) {
            mListener = listener;
            IronSource.showRewardedVideo(mAdId);
        } else if (listener != null) {
            listener.onResult(false, false, 0);
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Only a change to available is logged as a load; losing availability does nothing.
        if (available) {
            onLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        onShownSuccess();
    }

    @Override
    public void onRewardedVideoAdRewarded() {
        onGotReward();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        onClosed();
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        onError(error.getErrorCode(), error.getErrorMessage());
        // Closing after the error answers the waiting listener with whatever flags are set (both
        // false if the ad never opened) and resets them.
        onClosed();
    }
}
