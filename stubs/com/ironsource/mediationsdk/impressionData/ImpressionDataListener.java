package com.ironsource.mediationsdk.impressionData;

/** Stand-in for IronSource's impression listener (an ad service: not rebuilt). */
public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
