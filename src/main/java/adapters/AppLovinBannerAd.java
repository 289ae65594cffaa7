/*
 * Wraps a MAX banner in the BaseBannerAd contract. init stores the ad unit id and, on the UI
 * thread, builds a MaxAdView sized from the screen. It places the view in a bottom-centered
 * container, hides it and starts loading. show and hide only toggle that view's visibility on the
 * UI thread. MAX callbacks go to the base class's onLoaded, onClicked and onError hooks, and paid
 * revenue above zero is sent as an event.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseBannerAd;
import com.velvabex.sdkmanager.event.EventManager;

import util.ScreenUtils;

public class AppLovinBannerAd extends BaseBannerAd implements MaxAdViewAdListener, MaxAdRevenueListener {

    /**
     * Set only by createAdView, which init posts to the UI thread, so show and hide need that task
     * to have run first.
     */
    private MaxAdView adView;

    /**
     * Must run on the UI thread, which hide and createAdView provide. GONE also frees the banner's
     * space in the layout.
     */
    private void hideAdView() {
        adView.setVisibility(View.GONE);
    }

    private void createAdView(final String adId) {
        final Activity activity = SDKManager.getGameActivity();
        // Both listeners below are this adapter, so every MAX banner callback for this view lands
        // in the methods of this class.
        adView = new MaxAdView(adId, activity);
        adView.setListener(this);
        adView.setRevenueListener(this);

        // Check if a FrameLayout exists, if not, create one instance
        if(mAdContainer == null){
            // Built only on the first call. Later calls reuse the existing container and add their
            // view to it.
            mAdContainer = new FrameLayout(activity);
            // The container sits at the bottom center of the screen
            FrameLayout.LayoutParams adContainerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);    
            adContainerParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;            
            mAdContainer.setLayoutParams(adContainerParam);
            // addContentView layers the container over the activity's current content instead of
            // replacing it.
            activity.addContentView(mAdContainer, adContainerParam);
        }

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // Taking the min and max makes the result the same in portrait and landscape.
        int minSize = Math.min(screenWidth, screenHeight);
        int maxSize = Math.max(screenWidth, screenHeight);

        int bannerWidth;
        int bannerHeight;

        // Limit the banner width to the short side of a 9:16 area of the screen
        if (maxSize * 9 <= minSize * 16) {
            // A screen no longer than 16:9, such as 1600x2560 (2560*9 = 23040 <= 1600*16 = 25600),
            // gets a width of 2560*9/16 = 1440 px and a height of 180 px. The integer division
            // truncates.
            bannerWidth = maxSize * 9 / 16;
        } else {
            // A screen longer than 16:9, such as 1080x2400 (21600 > 17280), gets the full short
            // side: 1080 px wide and 1080/8 = 135 px high.
            bannerWidth = minSize;
        }       

        // 8:1 width to height ratio
        bannerHeight = bannerWidth / 8;         

        // Fixed pixel size inside a container that wraps its content, so the container takes the
        // banner's size.
        adView.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));

        // White background behind the banner
        adView.setBackgroundColor(Color.WHITE);

        // Add AdView as a child view to the FrameLayout
        mAdContainer.addView(adView);

        // The banner stays hidden while it loads and is only shown when show is called.
        hideAdView();

        loadAdView();
    }
    private void showAdView() {
        adView.setVisibility(View.VISIBLE);
    }

    private void loadAdView() {
        adView.loadAd();
    }

    @Override
    public void hide() {
        final Activity activity = SDKManager.getGameActivity();
        // View visibility must be changed on the UI thread. runOnUiThread runs at once if already
        // there and posts otherwise.
        activity.runOnUiThread(() -> {
            hideAdView();
        });
    }

    @Override
    public void init(String adId) {
        // Stored before posting, because createAdView runs later on the UI thread.
        mAdId = adId;

        final Activity activity = SDKManager.getGameActivity();
        activity.runOnUiThread(() -> {
            createAdView(adId);
        });

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Every revenue callback is logged, but the event is sent only for an amount above zero.
        KLog.d("MaxBannerAd", "On revenue %f %s", ad.getRevenue(), ad.getRevenuePrecision());

        if (ad.getRevenue() > 0) {
            Bundle afData = new Bundle();
            afData.putDouble("af_revenue", ad.getRevenue());
            EventManager.sendEvent("KRQ_AdRevenue", afData);
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {
        onClicked();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Display and load failures both pass the MAX code and message to the base class
        // unchanged.
        onError(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        onError(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        onLoaded();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    /**
     * Only makes the already created view visible. style, gravity, x and y play no part, since the
     * position was fixed when the container was built.
     */
    @Override
    public void show(Activity activity, int style, int gravity, int x, int y) {
        activity.runOnUiThread(()->{
            showAdView();
        });
    }
}
