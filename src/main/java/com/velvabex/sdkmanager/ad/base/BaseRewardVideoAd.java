package com.velvabex.sdkmanager.ad.base;

import android.os.Bundle;

import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.event.EventManager;

/**
 * A rewarded video unit. The ad network's callbacks reach the hooks below; on close the waiting
 * listener gets whether the ad was shown and rewarded, and is cleared.
 */
public abstract class BaseRewardVideoAd {
    public interface AdListener {
        void onResult(boolean shown, boolean rewarded, double ecpm);
    }

    protected String mAdId;
    protected AdListener mListener;
    protected double mEcpm;
    private boolean mShown;
    private boolean mRewarded;

    public abstract void init(String adId);

    public abstract boolean isReadyToShow();

    public abstract void show(AdListener listener);

    protected void onLoaded() {
        KLog.d("RewardVideoAd", "%s loaded", mAdId);
    }

    protected void onShownSuccess() {
        mShown = true;
    }

    protected void onClicked() {
        KLog.d("RewardVideoAd", "%s clicked", mAdId);
    }

    protected void onGotReward() {
        mRewarded = true;
        EventManager.sendEvent("krq_ad_reward_video_got_reward", new Bundle());
    }

    protected void onClosed() {
        if (mListener != null) {
            mListener.onResult(mShown, mRewarded, mEcpm);
            mListener = null;
        }
        mShown = false;
        mRewarded = false;
    }

    protected void onError(int error, String msg) {
        KLog.d("RewardVideoAd", "%s error %d:%s", mAdId, error, msg);
    }
}
