package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvabex.sdkmanager.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game activity under Robolectric and prints what its WebView received.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private GameActivity activity;

    private void show(String step) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(step + " -> WebView received: " + shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void run() {
        activity = Robolectric.setupActivity(GameActivity.class);
        System.out.println("Game activity started: " + (SDKManager.getGameActivity() == activity)
                + ", APPID " + SDKManager.getMMKV().getString("APPID", ""));
        show("start");
    }
}
