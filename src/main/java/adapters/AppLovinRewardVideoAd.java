/*
 * Wraps a MAX rewarded ad in BaseRewardVideoAd. init gets the rewarded ad for the unit id,
 * registers this class as its listener and starts loading. show displays a ready ad and otherwise
 * answers the listener at once. MAX callbacks map onto the base class's shown, reward, click,
 * closed and error hooks. Closing reloads at once, and each failure reloads after an exponential
 * delay capped at 64 seconds.
 */
package adapters;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseRewardVideoAd;
import com.velvabex.sdkmanager.event.EventManager;

import java.util.concurrent.TimeUnit;

public class AppLovinRewardVideoAd extends BaseRewardVideoAd implements MaxRewardedAdListener, MaxAdRevenueListener  {

    private MaxRewardedAd rewardedAd;
    /**
     * Failures since the last successful load. It is reset in onAdLoaded.
     */
    private int retryAttempt = 0;

    private void loadRewardedAd() {
        rewardedAd.loadAd();
    }

    @Override
    public void init(String adId) {
        mAdId = adId;

        rewardedAd = MaxRewardedAd.getInstance(adId, SDKManager.getGameActivity());
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        loadRewardedAd();
    }

    @Override
    public boolean isReadyToShow() {
        return rewardedAd.isReady();
    }

    @Override
    public void show(AdListener adListener) {
        if (rewardedAd.isReady()) {
            mListener = adListener;
            rewardedAd.showAd();
        } else {
            // With no ready ad, the listener gets false, false and 0 at once and is not stored in
            // mListener.
            adListener.onResult(false, false, 0);
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
        // Shown success is reported when the video starts. onAdDisplayed is left empty.
        onShownSuccess();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        onClosed();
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
        KLog.d("MaxRewardVideoAd", "On revenue %f %s", ad.getRevenue(), ad.getRevenuePrecision());

        if (ad.getRevenue() > 0) {
            Bundle afData = new Bundle();
            afData.putDouble("af_revenue", ad.getRevenue());
            EventManager.sendEvent("KRQ_AdRevenue", afData);
        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The reward hook fires on MAX's reward callback, separately from completion and closing.
        onGotReward();
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Every close reaches here through onAdHidden, so the next ad starts loading right away.
        loadRewardedAd();
    }

    @Override
    protected void onError(int error, String msg) {
        super.onError(error, msg);

        retryAttempt++;
        // The delay doubles with each failure from 2 s, reaches 64 s at the sixth failure and
        // stays there.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // Posted to the main looper, so the reload runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadRewardedAd, delayMillis);
    }


}
