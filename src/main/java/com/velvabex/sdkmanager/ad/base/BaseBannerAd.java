/*
 * Holds the container and ad id that a banner subclass fills in. It logs load, click and error
 * under the tag BannerAd, each message naming mAdId. The subclass decides how show and hide use
 * the container.
 */
package com.velvabex.sdkmanager.ad.base;

import android.app.Activity;
import android.widget.FrameLayout;

import com.velvabex.sdkmanager.KLog;

/** A banner unit shown in its container over the game. */
public abstract class BaseBannerAd {
    /**
     * Set by the subclass; null until then.
     */
    protected FrameLayout mAdContainer;
    protected String mAdId;

    public abstract void init(String adId);

    public abstract void show(Activity activity, int style, int gravity, int x, int y);

    public abstract void hide();

    protected void onLoaded() {
        KLog.d("BannerAd", "%s loaded", mAdId);
    }

    protected void onClicked() {
        KLog.d("BannerAd", "%s clicked", mAdId);
    }

    protected void onError(int error, String msg) {
        KLog.d("BannerAd", "%s error %d:%s", mAdId, error, msg);
    }
}
