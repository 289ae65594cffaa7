/*
 * Checks that launching GameActivity makes it SDKManager's current activity and stores a
 * FirstLaunch time in MMKV only once: a second launch replaces the activity but keeps the first
 * time.
 */
package com.velvabex.sdkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import example.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    @Test
    public void startKeepsActivityAndStoresFirstLaunchOnce() throws Exception {
        GameActivity first = Robolectric.setupActivity(GameActivity.class);
        assertSame(first, SDKManager.getGameActivity());
        long firstLaunch = SDKManager.getMMKV().getLong("FirstLaunch", 0);
        assertTrue(firstLaunch > 0);

        // The 5 ms pause makes any rewritten timestamp differ from the first, so the equality
        // check would catch a second write.
        Thread.sleep(5);
        GameActivity second = Robolectric.setupActivity(GameActivity.class);
        assertSame(second, SDKManager.getGameActivity());
        assertEquals(firstLaunch, SDKManager.getMMKV().getLong("FirstLaunch", 0));
    }
}
