/*
 * Holds one shared first-day revenue target, 0.0 until set; the tests show a remote config sync
 * sets it.
 */
package com.velvabex.sdkmanager.ad;

public class AdManager {
    private static double mTargetFirstDayRevenue;

    public static void setTargetFirstDayRevenue(double targetFirstDayRevenue) {
        mTargetFirstDayRevenue = targetFirstDayRevenue;
    }

    public static double getTargetFirstDayRevenue() {
        return mTargetFirstDayRevenue;
    }
}
