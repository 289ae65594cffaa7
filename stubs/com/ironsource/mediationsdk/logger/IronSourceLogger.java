package com.ironsource.mediationsdk.logger;

/** Stand-in for IronSource's logger tags (an ad service: not rebuilt). */
public class IronSourceLogger {
    public enum IronSourceTag { API, ADAPTER_API, CALLBACK, ADAPTER_CALLBACK, NETWORK, INTERNAL, NATIVE }
}
