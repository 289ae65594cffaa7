package com.velvabex.sdkmanager.ad.base;

import com.velvabex.sdkmanager.KLog;

/**
 * A fullscreen (interstitial) video unit. The ad network's callbacks reach the hooks below; on
 * close the waiting listener hears that the ad was shown, and is cleared.
 */
public abstract class BaseFullscreenVideoAd {
    public interface AdListener {
        void onResult(boolean shown, double ecpm);
    }

    protected String mAdId;
    protected AdListener mListener;
    protected double mEcpm;

    public abstract void init(String adId);

    public abstract boolean isReadyToShow();

    public abstract void show(AdListener listener);

    public void show() {
        show(null);
    }

    protected void onLoaded() {
        KLog.d("FullscreenVideoAd", "%s loaded", mAdId);
    }

    protected void onShown() {
        KLog.d("FullscreenVideoAd", "%s shown", mAdId);
    }

    protected void onClicked() {
        KLog.d("FullscreenVideoAd", "%s clicked", mAdId);
    }

    protected void onClosed() {
        if (mListener != null) {
            mListener.onResult(true, mEcpm);
            mListener = null;
        }
    }

    protected void onError(int error, String msg) {
        KLog.d("FullscreenVideoAd", "%s error %d:%s", mAdId, error, msg);
    }
}
