/*
 * Forwards analytics calls to Firebase Analytics. For the reward-video reward event it also keeps
 * a count in MMKV storage of rewards earned within 24 hours of the stored first-launch time, and
 * sends one follow-up event through EventManager when that count equals the configured target.
 */
package com.velvabex.googleservice;

import android.os.Bundle;

import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.event.BaseEventAdapter;
import com.velvabex.sdkmanager.event.EventManager;

public class FirebaseEventAdapter extends BaseEventAdapter {
    @Override
    public void sendEvent(String eventName, Bundle params) {
        GSSDK.getFirebaseAnalytics().logEvent(eventName, params);
        if (eventName.equals("krq_ad_reward_video_got_reward")) {
            long firstLaunch = SDKManager.getMMKV().getLong("FirstLaunch", 0);
            // The window is 24*60*60*1000 = 86,400,000 ms. If FirstLaunch was never stored it
            // reads as 0, so the difference is the whole epoch time and no reward is counted.
            if (System.currentTimeMillis() - firstLaunch < 24 * 60 * 60 * 1000) {
                int times = SDKManager.getMMKV().getInt("Ad_RewardVideo_Times", 0);
                times++;
                SDKManager.getMMKV().putInt("Ad_RewardVideo_Times", times);

                // Equality rather than >= fires only on the reward that reaches the target, not on
                // later ones. A target of 0 or less never fires.
                if (times == GSSDK.getAdTargetRewardVideoTimes() && times > 0) {
                    Bundle bundle = new Bundle();
                    EventManager.sendEvent("REACH_REWARDVIDEO_TIMES_TARGET", bundle);
                }
            }

        }

    }

    @Override
    public void setDefaultEventParameters(Bundle bundle) {
        GSSDK.getFirebaseAnalytics().setDefaultEventParameters(bundle);
    }

    @Override
    public void setUserId(String userId) {
        GSSDK.getFirebaseAnalytics().setUserId(userId);
    }

    @Override
    public void setUserproperty(String key, String value) {
        GSSDK.getFirebaseAnalytics().setUserProperty(key, value);
    }
}
