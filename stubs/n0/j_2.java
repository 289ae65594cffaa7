package n0;

/**
 * Stand-in for Firebase Remote Config's settings (not served), with the decompiled names its
 * callers use: builder b_2, d(long) the minimum fetch interval in seconds, c() build.
 */
public class j_2 {
    private final long minimumFetchIntervalInSeconds;

    private j_2(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        private long minimumFetchIntervalInSeconds;

        public b_2 d(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public j_2 c() {
            return new j_2(minimumFetchIntervalInSeconds);
        }
    }
}
