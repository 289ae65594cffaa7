/*
 * Wraps IronSource's interstitial in BaseFullscreenVideoAd. init registers this object as the
 * SDK's interstitial listener and starts a load. show goes ahead only when the SDK reports an
 * interstitial ready, and the SDK's callbacks drive the base class's hooks. A new load starts
 * after every close and every failed show.
 */
package com.velvabex.ironsourceadapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;

/** IronSource's interstitial; the next one loads as soon as one closes. */
public class IronSourceFullscreenVideoAd extends BaseFullscreenVideoAd implements InterstitialListener {
    @Override
    public void init(String adId) {
        mAdId = adId;
        IronSource.setInterstitialListener(this);
        IronSource.loadInterstitial();
    }

    @Override
    public boolean isReadyToShow() {
        return IronSource.isInterstitialReady();
    }

    @Override
    public void show(AdListener listener) {
        // When no ad is ready, the listener hears false with ecpm 0 at once and is not stored.
        if (isReadyToShow()) {
            // Kept so that onClosed can later answer true, or onInterstitialAdShowFailed can
            // answer false.
            mListener = listener;
            IronSource.showInterstitial(mAdId);
        } else if (listener != null) {
            listener.onResult(false, 0);
        }
    }

    @Override
    public void onInterstitialAdReady() {
        onLoaded();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        onError(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {
        onShown();
    }

    @Override
    public void onInterstitialAdClosed() {
        onClosed();
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        onError(error.getErrorCode(), error.getErrorMessage());
        // Answers false and clears the listener, so a later onClosed cannot answer it a second
        // time.
        if (mListener != null) {
            mListener.onResult(false, mEcpm);
            mListener = null;
        }
        IronSource.loadInterstitial();
    }
}
