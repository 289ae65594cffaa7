/*
 * Checks GoogleConsentPolicyAdapter under Robolectric: each test asks for consent through
 * showOrRequest, drains the main looper, then reads the "code:message" strings the callback
 * recorded and the messages logged under the "UMP" tag. The before-step launches the game, resets
 * stored consent and clears the log, so every test starts as a first-time user and sees only its
 * own log lines.
 */
package com.velvabex.googleservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import consent.UserMessagingPlatform;
import example.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleConsentPolicyAdapterTest {
    private GameActivity game;
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        game = TestGame.start();
        // Clears any consent status stored by an earlier test, so the first request in each test
        // needs the form again.
        UserMessagingPlatform.getConsentInformation(game).reset();
        ShadowLog.clear();
    }

    private void ask() {
        // Each call builds a fresh adapter; the callback joins code and message with a colon, so
        // an empty message gives "1:".
        new GoogleConsentPolicyAdapter().showOrRequest(game, (code, message) -> results.add(code + ":" + message));
    }

    private void goOffline() {
        // Clearing the active network after ask but before idle means the queued work runs with no
        // connection; the test below expects that to end in a form load error.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private List<String> umpLog() {
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("UMP").forEach(item -> logged.add(item.msg));
        return logged;
    }

    @Test
    public void requiredConsentShowsTheFormThenEnds() {
        ask();
        TestGame.idle();
        assertTrue(umpLog().contains("Consent form shown"));
        assertEquals(3, UserMessagingPlatform.getConsentInformation(game).getConsentStatus());
        assertEquals(List.of("1:"), results);

        ask();
        TestGame.idle();
        // The second request finds consent already settled: the form is not shown again, so the
        // count stays at 1, yet the callback still reports code 1.
        assertEquals(1, umpLog().stream().filter("Consent form shown"::equals).count());
        assertEquals(List.of("1:", "1:"), results);
    }

    @Test
    public void failedFormLoadAndFailedUpdateReportErrors() {
        ask();
        goOffline();
        TestGame.idle();
        assertEquals(List.of("-1:Form load error."), results);

        // This request starts while already offline, so it fails earlier than the first and
        // reports "Form error." instead of "Form load error.".
        ask();
        TestGame.idle();
        assertEquals(List.of("-1:Form load error.", "-1:Form error."), results);
    }

    @Test
    public void usersUnder18AreTaggedUnderTheAgeOfConsent() {
        // The age is read from MMKV at request time, so changing it between calls changes the tag:
        // 17 gives true and 18 gives false, putting the boundary at 18.
        SDKManager.getMMKV().putInt("USER_AGE", 17);
        ask();
        SDKManager.getMMKV().putInt("USER_AGE", 18);
        ask();
        assertEquals(List.of("Consent request, under age of consent: true",
                "Consent request, under age of consent: false"), umpLog());
    }
}
