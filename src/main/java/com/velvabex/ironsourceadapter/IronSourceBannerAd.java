/*
 * Puts IronSource's banner inside a FrameLayout laid over the activity's content at bottom centre.
 * The container starts hidden. Load results arrive through BannerListener callbacks and go to the
 * base class's logging hooks. show and hide only switch the container between VISIBLE and GONE, so
 * the banner keeps its place.
 */
package com.velvabex.ironsourceadapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.base.BaseBannerAd;

/** IronSource's banner, in a hidden container at the bottom centre of the screen. */
public class IronSourceBannerAd extends BaseBannerAd implements BannerListener {
    @Override
    public void init(String adId) {
        // Uses the activity that SDKManager.init stored, so it must run after that call.
        init(SDKManager.getGameActivity(), adId);
    }

    public void init(Activity activity, String adId) {
        mAdId = adId;
        // Building the views and calling addContentView are posted to the UI thread; mAdContainer
        // is set only when this task runs.
        activity.runOnUiThread(() -> {
            mAdContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            activity.addContentView(mAdContainer, params);
            // Hidden while it loads; only show makes it appear.
            mAdContainer.setVisibility(View.GONE);

            IronSourceBannerLayout banner = IronSource.createBanner(activity);
            banner.setBannerListener(this);
            mAdContainer.addView(banner);
            IronSource.loadBanner(banner, adId);
        });
    }

    @Override
    public void show(Activity activity, int style, int gravity, int x, int y) {
        // style, gravity, x and y are ignored; the container keeps its bottom-centre place.
        activity.runOnUiThread(() -> mAdContainer.setVisibility(View.VISIBLE));
    }

    @Override
    public void hide() {
        // Runs on SDKManager's game activity, not on the activity passed to show.
        SDKManager.getGameActivity().runOnUiThread(() -> mAdContainer.setVisibility(View.GONE));
    }

    @Override
    public void onBannerAdLoaded() {
        onLoaded();
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        onError(error.getErrorCode(), error.getErrorMessage());
    }
}
