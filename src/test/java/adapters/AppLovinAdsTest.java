/*
 * Checks the four AppLovin units as GameActivity starts them under Robolectric. It covers the
 * banner's size, colour, position, visibility and revenue event; the interstitial and rewarded
 * results and readiness after a show; the native ad swapped on hide; and the doubling reload
 * delay. The units named failing, built and started apart from the game, are the cases expected to
 * fail their loads. analytics() lists the messages sent to analytics, with events written as
 * "event <name> <bundle>".
 */
package adapters;

import static com.velvabex.sdkmanager.TestGame.analytics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velvabex.sdkmanager.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import example.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdsTest {
    private final List<String> results = new ArrayList<>();

    /**
     * Counts messages that begin with "event ", the name and a space, so KRQ_AdRevenueX would not
     * count as KRQ_AdRevenue.
     */
    private static long events(String name) {
        return analytics().stream().filter(m -> m.startsWith("event " + name + " ")).count();
    }

    /** A failed load reloads after 2 s, then 4 s, doubling up to 64 s. */
    private static void assertGrowingRetry() {
        // idle first runs the failed load, so its first retry is the next scheduled task.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        for (long seconds : new long[]{2, 4, 8, 16, 32, 64, 64}) {
            // The gap from now to the next task must equal the expected delay, for example 2 s
            // gives 2000 ms. idleFor then runs that retry, and its failure schedules the next one.
            // The two final 64 s entries check that the delay stays at 64 s instead of reaching
            // 128 s.
            assertEquals(seconds * 1000, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
            looper.idleFor(Duration.ofSeconds(seconds));
        }
    }

    private static MaxAdView banner(String qualifiers) throws Exception {
        // Qualifiers are set before start, so the new activity's display metrics use this size; at
        // mdpi one dp is one pixel.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return TestGame.find(TestGame.start().getWindow().getDecorView(), MaxAdView.class);
    }

    @Test
    public void bannerIsSizedWhiteHiddenAndPaysRevenue() throws Exception {
        // Both a 1080-wide and a 1200-wide screen give a 1080 by 135 banner, so the width is not
        // simply the screen's width.
        MaxAdView view = banner("w1080dp-h2340dp-mdpi");
        assertEquals(1080, view.getLayoutParams().width);
        assertEquals(135, view.getLayoutParams().height);

        view = banner("w1200dp-h1920dp-mdpi");
        GameActivity game = (GameActivity) view.getContext();
        assertEquals(1080, view.getLayoutParams().width);
        assertEquals(135, view.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).gravity);
        assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor());
        // The banner view itself starts GONE, and show and hide switch its visibility.
        assertEquals(View.GONE, view.getVisibility());
        game.maxBanner.show(game, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, view.getVisibility());
        game.maxBanner.hide();
        assertEquals(View.GONE, view.getVisibility());

        // No KRQ_AdRevenue event so far. With test revenue set to 0.02, a new banner's init sends
        // one carrying af_revenue 0.02.
        assertEquals(0, events("KRQ_AdRevenue"));
        MaxAd.setTestRevenue(0.02);
        new AppLovinBannerAd().init("paying-banner");
        assertTrue(analytics().contains("event KRQ_AdRevenue Bundle[{af_revenue=0.02}]"));
    }

    @Test
    public void interstitialShowsLoadsTheNextAndRetriesFailedLoads() throws Exception {
        GameActivity game = TestGame.start();
        // The game's interstitial answers at once with shown true and ecpm 0.0, and is ready again
        // afterwards.
        game.maxInterstitial.show((shown, ecpm) -> results.add(shown + " " + ecpm));
        assertEquals(List.of("true 0.0"), results);
        assertTrue(game.maxInterstitial.isReadyToShow());

        AppLovinInterstitialAd failing = new AppLovinInterstitialAd();
        failing.init("");
        failing.show((shown, ecpm) -> results.add(shown + " " + ecpm));
        // show(null) on the failing unit adds nothing, so results holds exactly the two entries.
        failing.show(null);
        assertEquals(List.of("true 0.0", "false 0.0"), results);
        assertGrowingRetry();
    }

    @Test
    public void nativeAdShowsHidesWithAFreshAdAndRetriesFailedLoads() throws Exception {
        GameActivity game = TestGame.start();
        MaxNativeAdView first = TestGame.find(game.getWindow().getDecorView(), MaxNativeAdView.class);
        FrameLayout container = (FrameLayout) first.getParent();
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        game.maxNative.show(game, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, container.getVisibility());
        game.maxNative.hide();
        assertEquals(View.GONE, container.getVisibility());
        // After hide the container still holds one child, but not the same view as before, so hide
        // swaps in a fresh native ad.
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));

        new AppLovinNativeAd().init("");
        assertGrowingRetry();
    }

    @Test
    public void rewardedVideoRewardsOnCloseAndLoadsTheNext() throws Exception {
        GameActivity game = TestGame.start();
        // A show gives shown and rewarded both true, with exactly one
        // krq_ad_reward_video_got_reward event, the one BaseRewardVideoAd.onGotReward sends.
        game.maxRewardVideo.show((shown, rewarded, ecpm) -> results.add(shown + " " + rewarded + " " + ecpm));
        assertEquals(List.of("true true 0.0"), results);
        assertEquals(1, events("krq_ad_reward_video_got_reward"));
        assertTrue(game.maxRewardVideo.isReadyToShow());

        AppLovinRewardVideoAd failing = new AppLovinRewardVideoAd();
        failing.init("");
        failing.show((shown, rewarded, ecpm) -> results.add(shown + " " + rewarded + " " + ecpm));
        // The failing unit answers false, false, 0.0.
        assertEquals(List.of("true true 0.0", "false false 0.0"), results);
    }
}
