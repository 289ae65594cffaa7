package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (not served): a builder that takes the minimum
 * fetch interval in seconds. The stand-in server answers every fetch, so no interval is kept.
 */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
