package com.velvabex.sdkmanager.ad;

public class AdModels {
    /** What an ad network adapter is started with. */
    public static class AdConfig {
        public boolean enableDebug;
        public String appKey;
        public String rewardVideoAdId;
        public String fullscreenVideoAdId;
        public String bannerAdId;
    }
}
