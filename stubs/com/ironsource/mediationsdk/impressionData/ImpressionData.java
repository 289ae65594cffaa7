package com.ironsource.mediationsdk.impressionData;

/** Stand-in for IronSource's impression data (an ad service: not rebuilt). */
public class ImpressionData {
    private final String adUnit;
    private final double revenue;
    private final double lifetimeRevenue;

    public ImpressionData(String adUnit, double revenue, double lifetimeRevenue) {
        this.adUnit = adUnit;
        this.revenue = revenue;
        this.lifetimeRevenue = lifetimeRevenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public Double getRevenue() {
        return revenue;
    }

    public Double getLifetimeRevenue() {
        return lifetimeRevenue;
    }
}
