package com.velvabex.ironsourceadapter;

/** The offer wall unit: IronSourceAdapter names it, and nothing starts it. */
public class IronSourceOfferWallAd {
}
