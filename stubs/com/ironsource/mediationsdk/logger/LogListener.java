package com.ironsource.mediationsdk.logger;

/** Stand-in for IronSource's log listener (an ad service: not rebuilt). */
public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel);
}
