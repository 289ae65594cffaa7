/*
 * Exercises the IronSource ad adapter that the example game creates, driving it only through its
 * public calls. It checks what reached the SDK through the messages logged under the "IronSource",
 * "API" and "IntegrationHelper" tags, and through the analytics entries from TestGame.analytics.
 * Each test begins with TestGame.start, which resets static state and launches the game, so init
 * has already run and the units are loaded when the test body starts.
 */
package com.velvabex.ironsourceadapter;

import static com.velvabex.sdkmanager.TestGame.analytics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.TestGame;
import com.velvabex.sdkmanager.ad.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import example.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdapterTest {
    private GameActivity game;
    private IronSourceAdapter ads;
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        game = TestGame.start();
        ads = game.ads;
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    /**
     * Counts entries of the form "event <name> ...": the trailing space keeps a name from also
     * matching a longer event name that starts with it.
     */
    private long events(String name) {
        return analytics().stream().filter(m -> m.startsWith("event " + name + " ")).count();
    }

    @Test
    public void initLoadsTheUnitsAndHandsTheSdkLogToKLog() {
        assertTrue(ads.isRewardVideoAdReady());
        assertTrue(ads.isFullscreenVideoAdReady());
        assertTrue(logged("IronSource").contains("loadBanner DefaultBanner"));
        // The init line carries the app key and the three ad unit kinds in the order they were
        // requested.
        assertTrue(logged("API").contains("init example-app-key [REWARDED_VIDEO, INTERSTITIAL, BANNER] 1"));
    }

    @Test
    public void consentAgeAndUserIdReachTheSdk() {
        ads.setPrivacyPolicyConsent(true);
        ads.setPrivacyPolicyConsent(false);
        ads.setAge(12);
        ads.setAge(13);
        ads.setUserId("p1");
        // Only the last nine lines are compared, since init logged earlier ones. Each consent call
        // sends setConsent, an AdMob_TFUA flag equal to the consent and do_not_sell as its
        // opposite; age 12 marks the user child directed and 13 does not.
        List<String> log = logged("IronSource");
        assertEquals(List.of("setConsent true", "setMetaData AdMob_TFUA=true", "setMetaData do_not_sell=false",
                "setConsent false", "setMetaData AdMob_TFUA=false", "setMetaData do_not_sell=true",
                "setMetaData is_child_directed=true", "setMetaData is_child_directed=false", "setUserId p1"),
                log.subList(log.size() - 9, log.size()));
    }

    @Test
    public void rewardedVideoRewardsAfterTheClose() throws Exception {
        ads.showRewardVideoAd((shown, rewarded, ecpm) -> results.add(shown + " " + rewarded + " " + ecpm));
        // The callback has already run by the time show returns, with shown and rewarded true and
        // an ecpm of 0.0, and one reward event is logged.
        assertEquals(List.of("true true 0.0"), results);
        assertEquals(1, events("krq_ad_reward_video_got_reward"));

        // Resetting static state without relaunching leaves no loaded video, so the second show
        // reports false for both shown and rewarded.
        TestGame.reset();
        ads.showRewardVideoAd((shown, rewarded, ecpm) -> results.add(shown + " " + rewarded + " " + ecpm));
        assertEquals(List.of("true true 0.0", "false false 0.0"), results);
    }

    @Test
    public void fullscreenAndInterstitialShowOneAdAndLoadTheNext() {
        // Clears the init log so only lines from these two shows are compared; each show is
        // followed by a fresh interstitial load, which keeps the unit ready.
        ShadowLog.clear();
        ads.showFullscreenVideoAd();
        assertTrue(ads.isFullscreenVideoAdReady());
        ads.showInterstitialAd();
        assertTrue(ads.isFullscreenVideoAdReady());
        assertEquals(List.of("showInterstitial DefaultInterstitial", "loadInterstitial",
                "showInterstitial DefaultInterstitial", "loadInterstitial"), logged("IronSource"));
    }

    @Test
    public void bannerShowsAtTheBottomCentreAndHides() {
        // The banner layout is found by type under the decor view; its parent container is what
        // carries the placement and the visibility.
        View container = (View) TestGame.find(game.getWindow().getDecorView(), IronSourceBannerLayout.class).getParent();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.GONE, container.getVisibility());
        // The position arguments are all zero; only the container's visibility changes.
        ads.showBannerAd(game, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, container.getVisibility());
        ads.hideBannerAd();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void lifecycleAndIntegrationCheckReachTheSdk() {
        ShadowLog.clear();
        // Lifecycle calls go through SDKManager, which passes them on to the adapter's SDK.
        SDKManager.onPause(game);
        SDKManager.onResume(game);
        assertEquals(List.of("onPause", "onResume"), logged("IronSource"));
        ads.validateIntegration(game);
        assertEquals(List.of("App key example-app-key - VERIFIED"), logged("IntegrationHelper"));
    }

    @Test
    public void firstDayRevenueTargetIsSentOnce() {
        // With a target of 1.0 and 0.6 per impression, one show totals 0.6, below target, so no
        // event is sent; a second show reaches 1.2 and sends the event and sets the MMKV flag; the
        // rewarded show after it still leaves the count at 1.
        AdManager.setTargetFirstDayRevenue(1.0);
        IronSource.setImpressionRevenue(0.6);
        ads.showFullscreenVideoAd();
        assertEquals(0, events("AchieveTargetFirstDayRevenue"));
        assertFalse(SDKManager.getMMKV().getBoolean("AchieveTargetFirstDayRevenue", false));

        ads.showFullscreenVideoAd();
        ads.showRewardVideoAd((shown, rewarded, ecpm) -> { });
        assertEquals(1, events("AchieveTargetFirstDayRevenue"));
        assertTrue(SDKManager.getMMKV().getBoolean("AchieveTargetFirstDayRevenue", false));
    }
}
