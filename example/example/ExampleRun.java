/*
 * Drives the example game activity under Robolectric through start-up, Google sign-in, a cloud
 * save and load, and each IronSource and AppLovin ad unit. After each step it prints the step's
 * name, then every script the game's WebView has run since the previous print. The shown cursor
 * into activity.received keeps each script printed once. The main looper is drained before
 * printing, so work posted to it has already run.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvabex.googleservice.GSSDK;
import com.velvabex.sdkmanager.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game activity under Robolectric, plays a few of the game's calls and prints
 * what its WebView received.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private GameActivity activity;
    /**
     * Index of the first entry in activity.received not yet printed; show moves it up to the
     * list's size, so each script appears under the first step printed after it ran.
     */
    private int shown;

    private void show(String step) {
        // Runs queued main-looper tasks first, so scripts posted for the WebView are in received
        // before the loop reads it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(step);
        for (; shown < activity.received.size(); shown++) {
            System.out.println("  WebView received: " + activity.received.get(shown));
        }
    }

    @Test
    public void run() {
        activity = Robolectric.setupActivity(GameActivity.class);
        // Prints true when SDKManager.init stored this very activity; the APPID printed is the one
        // GameActivity.onCreate wrote to MMKV.
        show("Game activity started: " + (SDKManager.getGameActivity() == activity)
                + ", APPID " + SDKManager.getMMKV().getString("APPID", "")
                + ", consent flow ended with: " + activity.consentResult);

        GSSDK.signIn();
        // Idles so the sign-in flow has started its activity for result before the shadow is asked
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returns the sign-in request's own intent as result data with RESULT_OK; it reaches GSSDK
        // through GameActivity.onActivityResult.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, signIn);
        show("Google sign-in");
        GSSDK.saveFile("{\"level\":3}");
        GSSDK.loadSavefile();
        show("Cloud save and load");

        // Inside these lambdas the parameter named shown hides the cursor field.
        activity.ads.showRewardVideoAd((shown, rewarded, ecpm) ->
                System.out.println("Rewarded video: shown " + shown + ", rewarded " + rewarded));
        activity.ads.showBannerAd(activity, 0, 0, 0, 0);
        show("IronSource ads");

        activity.maxRewardVideo.show((shown, rewarded, ecpm) ->
                System.out.println("AppLovin rewarded video: shown " + shown + ", rewarded " + rewarded));
        activity.maxInterstitial.show((shown, ecpm) -> System.out.println("AppLovin interstitial: shown " + shown));
        activity.maxBanner.show(activity, 0, 0, 0, 0);
        activity.maxNative.show(activity, 0, 0, 0, 0);
        show("AppLovin ads");
        // For a FrameLayout child that has children, prints its first child rather than the
        // wrapper, and calls it visible only when both wrapper and child are shown.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            View shown = view instanceof FrameLayout && ((FrameLayout) view).getChildCount() > 0
                    ? ((FrameLayout) view).getChildAt(0) : view;
            System.out.println("  on screen: " + shown.getClass().getName()
                    + (view.isShown() && shown.isShown() ? ", visible" : ", hidden"));
        }
    }
}
