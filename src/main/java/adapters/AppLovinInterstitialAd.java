/*
 * Wraps a MAX interstitial in BaseFullscreenVideoAd. init creates the ad and starts loading. show
 * displays a ready ad and keeps its callback until the ad closes or fails. Closing reports success
 * and loads the next ad at once. Any load or display failure reports failure if a show is pending
 * and retries the load after a growing delay.
 */
package adapters;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseFullscreenVideoAd;
import com.velvabex.sdkmanager.event.EventManager;

import java.util.concurrent.TimeUnit;

public class AppLovinInterstitialAd extends BaseFullscreenVideoAd implements  MaxAdListener, MaxAdRevenueListener {

    private MaxInterstitialAd interstitialAd;
    /**
     * Failures since the last successful load. It sets the retry delay, and onAdLoaded resets it
     * to zero.
     */
    private int retryAttempt;

    private void loadInterstitialAd() {
        interstitialAd.loadAd();
    }

    @Override
    public void init(String adId) {
        mAdId = adId;

        interstitialAd = new MaxInterstitialAd(adId, SDKManager.getGameActivity());
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        loadInterstitialAd();
    }

    @Override
    public boolean isReadyToShow() {
        return interstitialAd.isReady();
    }



    @Override
    public void onAdDisplayed(MaxAd ad) {onShown();}

    @Override
    public void onAdHidden(MaxAd ad) {
        onClosed();
        // Loads again right after closing, so an ad can be ready for the next show.
        loadInterstitialAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onClicked();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        onError(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        onError(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
        onLoaded();
    }
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        KLog.d("MaxFullscreenVideoAd", "On revenue %f %s", ad.getRevenue(), ad.getRevenuePrecision());

        if (ad.getRevenue() > 0) {
            Bundle afData = new Bundle();
            afData.putDouble("af_revenue", ad.getRevenue());
            EventManager.sendEvent("KRQ_AdRevenue", afData);
        }
    }


    @Override
    protected void onClosed() {
        super.onClosed();

        if (mListener != null) {
            mListener.onResult(true, mEcpm);
            mListener = null;
        }
    }

    @Override
    protected void onError(int error, String msg) {
        super.onError(error, msg);
        // Retry with an exponentially growing delay, capped at 2^6 seconds
        retryAttempt++;
        // Attempt 1 waits 2 s, attempt 2 waits 4 s and attempt 5 waits 32 s. Attempt 6 and every
        // later one wait 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // Posted to the main looper, so the reload runs on the main thread whatever thread
        // reported the error.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadInterstitialAd, delayMillis);

        // A failure while a show is pending reports false with mEcpm. A failure with nothing
        // pending only schedules the retry.
        if (mListener != null) {
            mListener.onResult(false, mEcpm);
            mListener = null;
        }
    }

    @Override
    public void show(AdListener resultCallback) {
        if (interstitialAd.isReady()) {
            mListener = resultCallback;
            interstitialAd.showAd();
        } else {
            // With no ready ad, the callback gets false and 0 at once, mListener is left
            // unchanged, and a null callback is skipped.
            if (resultCallback != null) {
                resultCallback.onResult(false, 0);
            }
        }
    }
}
