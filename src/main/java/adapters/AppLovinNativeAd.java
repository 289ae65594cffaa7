/*
 * Wraps a MAX native ad in BaseNativeAd. init builds, on the UI thread, a hidden bottom-centered
 * container and a MaxNativeAdLoader whose listener swaps each newly loaded ad view into that
 * container. show only makes the container visible. hide makes it invisible and starts loading a
 * replacement, so the next show presents a fresh ad. Load failures go through onError, which
 * retries after a capped exponential delay, and positive paid revenue is sent as an event.
 */
package adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseNativeAd;
import com.velvabex.sdkmanager.event.EventManager;

import java.util.concurrent.TimeUnit;

public class AppLovinNativeAd extends BaseNativeAd implements MaxAdRevenueListener {

    private MaxNativeAdLoader nativeAdLoader;
    /**
     * The ad now shown in the container, kept so the loader can destroy it when the next one
     * arrives.
     */
    private MaxAd nativeAd;
    /**
     * Failures since the last successful load. It drives the retry delay and is reset in
     * onNativeAdLoaded.
     */
    private int retryAttempt;

    private void hideNativeAd() {
        mAdContainer.setVisibility(View.GONE);
        // The replacement loads into the hidden container, so it is already in place for the next
        // show.
        loadNativeAd();
    }

    private void createNativeAd() {
        final Activity activity = SDKManager.getGameActivity();

        // Check if a FrameLayout exists, if not, create one instance
        if(mAdContainer == null){
            mAdContainer = new FrameLayout(activity);
            // The container sits at the bottom center of the screen
            FrameLayout.LayoutParams adContainerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);    
            adContainerParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;            
            mAdContainer.setLayoutParams(adContainerParam);
            activity.addContentView(mAdContainer, adContainerParam);
            // The container itself starts hidden, so a loaded ad stays invisible until show is
            // called.
            mAdContainer.setVisibility(View.GONE);
        }

        // Relies on mAdId, which init sets before posting this method.
        nativeAdLoader = new MaxNativeAdLoader(mAdId, activity);
        nativeAdLoader.setRevenueListener(this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                mAdContainer.removeAllViews();
                // Since all views were removed first, the container holds only this ad view.
                mAdContainer.addView(nativeAdView);

                // Reset retry attempt
                retryAttempt = 0;
            }
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // onError schedules a retry with an exponentially growing delay
                onError(error.getCode(), error.getMessage());
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Clicks are forwarded to the base class hook.
                onClicked();
            }
        });
        loadNativeAd();
    }

    private void showNativeAd() {
        mAdContainer.setVisibility(View.VISIBLE);
    }

    private void loadNativeAd() {
        // Reached on the UI thread from createNativeAd and hide, and on the main looper from
        // retries.
        nativeAdLoader.loadAd();
    }

    @Override
    public void hide() {
        final Activity activity = SDKManager.getGameActivity();
        // Visibility changes and the reload in hideNativeAd must run on the UI thread.
        activity.runOnUiThread(() -> {
            hideNativeAd();
        });
    }

    @Override
    public void init(String adId) {
        mAdId = adId;

        final Activity activity = SDKManager.getGameActivity();
        activity.runOnUiThread(() -> {
            createNativeAd();
        });
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        KLog.d("MaxNativeAd", "On revenue %f %s", ad.getRevenue(), ad.getRevenuePrecision());

        // Only an amount above zero produces an event. Every callback is still logged.
        if (ad.getRevenue() > 0) {
            Bundle afData = new Bundle();
            afData.putDouble("af_revenue", ad.getRevenue());
            EventManager.sendEvent("KRQ_AdRevenue", afData);
        }
    }


    @Override
    protected void onError(int error, String msg) {
        super.onError(error, msg);

        retryAttempt++;
        // Same schedule as the other adapters: 2, 4, 8, 16 and 32 s, then 64 s for the sixth and
        // every later failure.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler(Looper.getMainLooper()).postDelayed(this::loadNativeAd, delayMillis);
    }

    @Override
    public void show(Activity activity, int style, int gravity, int x, int y) {
        activity.runOnUiThread(()->{
            showNativeAd();
        });
    }
}
