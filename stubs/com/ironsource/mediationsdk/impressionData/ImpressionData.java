package com.ironsource.mediationsdk.impressionData;

/** Stand-in for IronSource's impression data (an ad service: not rebuilt). */
public class ImpressionData {
    private final double lifetimeRevenue;

    public ImpressionData(double lifetimeRevenue) {
        this.lifetimeRevenue = lifetimeRevenue;
    }

    public Double getLifetimeRevenue() {
        return lifetimeRevenue;
    }
}
