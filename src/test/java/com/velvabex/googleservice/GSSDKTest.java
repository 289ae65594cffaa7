/*
 * Tests GSSDK through the game's WebView: each call's outcome is read as the last script received,
 * in the form AppProxy.<callback>(...). It covers start-up, interactive and silent sign-in,
 * sign-out, cloud save and load, remote config getters, SKU details, pending purchases, restore,
 * and analytics forwarding, including the reward-video target event that fires once.
 * TestGame.start builds a GameActivity before each test. TestStore and TestSaves put purchases and
 * snapshots straight into the test's billing and saved-games stores.
 */
package com.velvabex.googleservice;

import static com.velvabex.sdkmanager.TestGame.analytics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TestStore;
import com.google.android.gms.games.TestSaves;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.TestGame;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.event.EventManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import example.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class GSSDKTest {
    /**
     * Product JSON; prices are in micros, so 2000000 is 2.00 USD and 5000000 is 5.00 USD.
     */
    private static final String INAPP = "{\"productId\":\"a\",\"type\":\"inapp\",\"title\":\"Gems\","
            + "\"price_amount_micros\":2000000,\"price_currency_code\":\"USD\"}";
    private static final String SUBS = "{\"productId\":\"s\",\"type\":\"subs\",\"title\":\"VIP\","
            + "\"price_amount_micros\":5000000,\"price_currency_code\":\"USD\"}";
    /**
     * A purchase of product a that is not yet acknowledged; checkPurchase reports it by its
     * orderId, GPA.1.
     */
    private static final String PENDING = "{\"orderId\":\"GPA.1\",\"purchaseToken\":\"t1\","
            + "\"productIds\":[\"a\"],\"acknowledged\":false}";

    private GameActivity game;

    @Before
    public void start() throws Exception {
        game = TestGame.start();
    }

    private String js() {
        return TestGame.lastJs(game);
    }

    /**
     * Completes sign-in as a user would: idle so the sign-in activity has been started, then
     * return RESULT_OK with the request intent as data.
     */
    private void signIn() {
        GSSDK.signIn();
        TestGame.idle();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, request);
    }

    /**
     * Puts a backslash before each double quote, matching how JSON appears inside the script's
     * single-quoted argument; for example, {"a":1} becomes {\"a\":1}.
     */
    private static String quoted(String json) {
        return json.replace("\"", "\\\"");
    }

    @Test
    public void startTellsTheGameOnceAndRegistersFirebaseEvents() throws Exception {
        // Start-up sends exactly one script, the remote-config-synced notice wrapped in try/catch.
        // A level_up event with an empty bundle reaches analytics as "event level_up Bundle[{}]".
        assertEquals(Collections.singletonList("try{AppProxy.onRemoteConfigSynced(true)}catch{}"), game.received);
        EventManager.sendEvent("level_up", new Bundle());
        assertTrue(analytics().contains("event level_up Bundle[{}]"));

        // game.received stays at one script, so neither the second start nor the explicit sync
        // sends the synced notice again.
        TestGame.reset();
        GSSDK.initWithUnity(game);
        GSSDK.syncRemoteConfig();
        assertEquals(1, game.received.size());
        EventManager.sendEvent("level_up", new Bundle());
        assertEquals(2, analytics().size());
    }

    @Test
    public void interactiveSignIn() {
        GSSDK.signIn();
        TestGame.idle();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        // A cancelled result with null data gives onSignInFailed with the generic failure message.
        shadowOf(game).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("AppProxy.onSignInFailed('未知错误')", js());

        signIn();
        assertEquals("AppProxy.onSignIn()", js());
        // Signing in while already signed in fails at once with a different message; no activity
        // result is needed.
        GSSDK.signIn();
        assertEquals("AppProxy.onSignInFailed('已登录')", js());
    }

    @Test
    public void silentSignInNeedsAnEarlierSignIn() {
        // Without an earlier sign-in, silent sign-in fails both with and without an activity
        // argument.
        GSSDK.signInSilently();
        assertEquals("AppProxy.onSignInFailed('静默登录失败，请手动登录')", js());
        GSSDK.signInSilently(game);
        assertEquals("AppProxy.onSignInFailed('静默登录失败，请手动登录')", js());

        signIn();
        // Clearing first means js() can only return a script that the silent call itself sent, not
        // the onSignIn left over from signIn().
        game.received.clear();
        GSSDK.signInSilently();
        assertEquals("AppProxy.onSignIn()", js());
        game.received.clear();
        GSSDK.signInSilently(game);
        assertEquals("AppProxy.onSignIn()", js());
    }

    @Test
    public void signOutEndsSaving() {
        signIn();
        GSSDK.signOut();
        assertEquals("AppProxy.onSignOut()", js());
        // After sign-out a save reports false.
        GSSDK.saveFile("level 3");
        assertEquals("AppProxy.onSaveFile(false)", js());
    }

    @Test
    public void cloudSaveAndLoad() {
        // Loading before sign-in, and after sign-in but before any save, both give false with an
        // empty string.
        GSSDK.loadSavefile();
        assertEquals("AppProxy.onLoadSavefile(false,'')", js());

        signIn();
        GSSDK.loadSavefile();
        assertEquals("AppProxy.onLoadSavefile(false,'')", js());
        GSSDK.saveFile("it's <3>");
        assertEquals("AppProxy.onSaveFile(true)", js());
        // Another snapshot, OTHER, does not change what loads, and the load sends exactly one
        // script.
        TestSaves.put("OTHER", "old".getBytes());
        game.received.clear();
        GSSDK.loadSavefile();
        assertEquals("AppProxy.onLoadSavefile(true,'it\\'s \\u003c3\\u003e')", js());
        assertEquals(1, game.received.size());

        // With SAVEFILE listed but unable to open, the load reports false and an empty string.
        TestSaves.put("SAVEFILE", null);
        GSSDK.loadSavefile();
        assertEquals("AppProxy.onLoadSavefile(false,'')", js());
    }

    @Test
    public void remoteConfigValuesReachTheGetters() throws Exception {
        FirebaseRemoteConfig server = FirebaseRemoteConfig.getInstance();
        // Server values are strings. The typed getters convert them, and getRemoteConfig's JSON
        // carries AdTargetRewardVideoTimes as the number 3 and TargetFirstDayRevenue as 0.5, but
        // music as the string "true". The sync also sets getAdTargetRewardVideoTimes and
        // AdManager's first-day revenue target.
        server.setServerValue("AdTargetRewardVideoTimes", "3");
        server.setServerValue("TargetFirstDayRevenue", "0.5");
        server.setServerValue("music", "true");
        server.setServerValue("hero", "Ann");
        GSSDK.syncRemoteConfig();

        assertTrue(GSSDK.getRemoteBoolean("music"));
        assertEquals(0.5, GSSDK.getRemoteDouble("TargetFirstDayRevenue"), 0);
        assertEquals(3, GSSDK.getRemoteLong("AdTargetRewardVideoTimes"));
        assertEquals("Ann", GSSDK.getRemoteString("hero"));
        JSONObject all = new JSONObject(GSSDK.getRemoteConfig());
        assertEquals(3, all.get("AdTargetRewardVideoTimes"));
        assertEquals(0.5, all.get("TargetFirstDayRevenue"));
        assertEquals("true", all.get("music"));
        assertEquals("Ann", all.get("hero"));
        assertEquals(3, GSSDK.getAdTargetRewardVideoTimes());
        assertEquals(0.5, AdManager.getTargetFirstDayRevenue(), 0);
    }

    @Test
    public void skuDetailsAndUnpaidPurchases() throws Exception {
        // Before any product exists the detail list is '[]', and buying a reports false.
        GSSDK.loadSkuDetail("[\"a\"]", "[\"s\"]");
        assertEquals("AppProxy.onGotSkuDetail(true,'[]')", js());
        GSSDK.purchaseSku("a");
        assertEquals("AppProxy.onPurchaseResult('a',false)", js());

        BillingClient.addProduct(INAPP);
        BillingClient.addProduct(SUBS);
        GSSDK.loadSkuDetail("[\"a\"]", "[\"s\"]");
        // Once both products exist, the list holds the inapp product, then the subs product, with
        // its quotes escaped as quoted() does.
        String both = new JSONArray().put(new JSONObject(INAPP)).put(new JSONObject(SUBS)).toString();
        assertEquals("AppProxy.onGotSkuDetail(true,'" + quoted(both) + "')", js());
        // For s, e() returns VIP; an unknown id gives null.
        assertEquals("VIP", GSSDK.getSkuDetail("s").e());
        assertNull(GSSDK.getSkuDetail("b"));
        // Buying a still reports false here, even with its details loaded.
        GSSDK.purchaseSku("a");
        assertEquals("AppProxy.onPurchaseResult('a',false)", js());
    }

    @Test
    public void pendingPurchasesAreConfirmedByConsuming() throws Exception {
        BillingClient.addProduct(INAPP);
        TestStore.addPurchase("inapp", PENDING);
        GSSDK.loadSkuDetail("[\"a\"]", "[]");
        GSSDK.checkPurchase();
        // The pending order ids arrive as a JSON array with escaped quotes. getOrderInfo returns
        // the purchase JSON for a known order and an empty string for any other.
        assertEquals("AppProxy.onPendingOrder('[\\\"GPA.1\\\"]')", js());
        assertEquals(PENDING, GSSDK.getOrderInfo("GPA.1"));
        assertEquals("", GSSDK.getOrderInfo("GPA.2"));

        // Confirming GPA.1 reports product a as true, and the last analytics message is an
        // af_purchase event. An unknown order reports an empty product id and false.
        GSSDK.confirmPurchase("GPA.1");
        assertEquals("AppProxy.onPurchaseResult('a',true)", js());
        assertTrue(analytics().get(analytics().size() - 1).startsWith("event af_purchase"));
        GSSDK.confirmPurchase("GPA.2");
        assertEquals("AppProxy.onPurchaseResult('',false)", js());
    }

    @Test
    public void restoreGivesAcknowledgedSkus() throws Exception {
        // Two inapp purchases of a (one acknowledged) and an acknowledged subs purchase of s give
        // a once, then s.
        TestStore.addPurchase("inapp", PENDING);
        TestStore.addPurchase("inapp", "{\"orderId\":\"GPA.3\",\"productIds\":[\"a\"],\"acknowledged\":true}");
        TestStore.addPurchase("subs", "{\"orderId\":\"GPA.4\",\"productIds\":[\"s\"],\"acknowledged\":true}");
        GSSDK.recoverAcknowledgedPurchase();
        assertEquals("AppProxy.onRestoreNonConsumablePurchase('[\\\"a\\\",\\\"s\\\"]')", js());
    }

    @Test
    public void eventsReachFirebaseAndRewardTargetFiresOnce() {
        Bundle defaults = new Bundle();
        EventManager.setDefaultEventParameters(defaults);
        EventManager.setUserId("p1");
        EventManager.setUserproperty("tier", "gold");
        assertTrue(analytics().containsAll(java.util.Arrays.asList(
                "default parameters Bundle[{}]", "user id p1", "user property tier=gold")));

        // With a target of 2, three rewards send REACH_REWARDVIDEO_TIMES_TARGET exactly once, not
        // on every reward past the target.
        FirebaseRemoteConfig.getInstance().setServerValue("AdTargetRewardVideoTimes", "2");
        GSSDK.syncRemoteConfig();
        for (int i = 0; i < 3; i++) {
            EventManager.sendEvent("krq_ad_reward_video_got_reward", new Bundle());
        }
        assertEquals(1, analytics().stream().filter(m -> m.startsWith("event REACH_REWARDVIDEO_TIMES_TARGET")).count());

        // FirstLaunch moved 25 hours back (90,000,000 ms): a reward then leaves
        // Ad_RewardVideo_Times at 1 and sends no REACH event, so rewards are counted only within
        // the first day.
        SDKManager.getMMKV().putLong("FirstLaunch", System.currentTimeMillis() - 25 * 3600 * 1000L);
        SDKManager.getMMKV().putInt("Ad_RewardVideo_Times", 1);
        EventManager.sendEvent("krq_ad_reward_video_got_reward", new Bundle());
        assertEquals(1, SDKManager.getMMKV().getInt("Ad_RewardVideo_Times", 0));
        assertFalse(analytics().get(analytics().size() - 1).startsWith("event REACH"));
    }
}
