/*
 * Hosts the game's WebView and starts each SDK piece the example uses, in order: SDKManager (which
 * stores the activity and initialises MMKV), JavaScriptProxy on the WebView, Google services, the
 * consent flow, IronSource and four AppLovin units. The WebView subclass records every script in
 * received before running it, and ExampleRun and the tests read that list. Pause, resume, activity
 * results and back presses are forwarded to SDKManager's listeners, and activity results also go
 * to GSSDK directly.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import adapters.AppLovinBannerAd;
import adapters.AppLovinInterstitialAd;
import adapters.AppLovinNativeAd;
import adapters.AppLovinRewardVideoAd;

import com.velvabex.googleservice.GSSDK;
import com.velvabex.googleservice.GoogleConsentPolicyAdapter;
import com.velvabex.ironsourceadapter.IronSourceAdapter;
import com.velvabex.sdkmanager.JavaScriptProxy;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.AdModels;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part: shows the game's WebView, starts the SDK and hands its lifecycle on.
 */
public class GameActivity extends Activity {
    public WebView webView;
    /** Every script the game's WebView has run, in order. */
    public final List<String> received = new ArrayList<>();
    /** What the consent flow ended with, once it has. */
    public String consentResult;
    public final IronSourceAdapter ads = new IronSourceAdapter();
    public final AppLovinBannerAd maxBanner = new AppLovinBannerAd();
    public final AppLovinInterstitialAd maxInterstitial = new AppLovinInterstitialAd();
    public final AppLovinNativeAd maxNative = new AppLovinNativeAd();
    public final AppLovinRewardVideoAd maxRewardVideo = new AppLovinRewardVideoAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records before delegating, so received holds every script in the order
        // evaluateJavascript was called.
        webView = new WebView(this) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                received.add(script);
                super.evaluateJavascript(script, resultCallback);
            }
        };
        setContentView(webView);

        // Must come first: the MMKV writes below need the MMKV.initialize that SDKManager.init
        // performs, and the IronSource banner finds the activity through
        // SDKManager.getGameActivity.
        SDKManager.init(this);
        JavaScriptProxy.init(webView);
        // APPID is in MMKV before GSSDK.initWithJavaScript runs.
        SDKManager.getMMKV().putString("APPID", "example-game");
        GSSDK.initWithJavaScript(this);

        // USER_AGE is stored before the consent flow is asked for.
        SDKManager.getMMKV().putInt("USER_AGE", 21);
        // The listener joins the flow's code and message with a space; for example, code 0 with
        // message "ok" becomes "0 ok".
        new GoogleConsentPolicyAdapter().showOrRequest(this, (code, message) -> consentResult = code + " " + message);

        AdModels.AdConfig config = new AdModels.AdConfig();
        config.enableDebug = true;
        config.appKey = "example-app-key";
        config.rewardVideoAdId = "DefaultRewardedVideo";
        config.fullscreenVideoAdId = "DefaultInterstitial";
        config.bannerAdId = "DefaultBanner";
        // The IronSource adapter gets the activity together with the config; each AppLovin unit
        // below gets only its own id.
        ads.init(this, config);

        maxBanner.init("example-max-banner");
        maxInterstitial.init("example-max-interstitial");
        maxNative.init("example-max-native");
        maxRewardVideo.init("example-max-rewarded");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SDKManager's listeners run first, then GSSDK is called directly as well.
        SDKManager.onActivityResult(this, requestCode, resultCode, data);
        GSSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when no registered listener reports the press as
        // handled.
        if (!SDKManager.onBackPressed(this)) {
            super.onBackPressed();
        }
    }
}
