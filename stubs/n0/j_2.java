package n0;

/**
 * Stand-in for Firebase Remote Config's settings (not served), with the decompiled names its
 * callers use: builder b_2, d(long) the minimum fetch interval in seconds, c() build. The stand-in
 * server answers every fetch, so no interval is kept.
 */
public class j_2 {
    public static class b_2 {
        public b_2 d(long seconds) {
            return this;
        }

        public j_2 c() {
            return new j_2();
        }
    }
}
