/*
 * Callbacks through which GSSDK reports sign-in, Remote Config, saved-game, purchase and
 * SKU-detail results, each invoked from the completion handler of the matching asynchronous
 * request.
 */
package com.velvabex.googleservice;

import java.util.List;

public interface GoogleServiceListener {
    void onSignedIn();

    void onSignedOut();

    void onRemoteConfigSynced(boolean succeed);

    void onSaveCommitted(boolean succeed);

    void onSaveLoaded(boolean succeed, String data);

    void onError(String errorMessage);

    void onPurchasesLoaded(List<String> orderIDList);

    void onSubscriptionsLoaded(List<String> subscriptions);

    void onSkuDetailsLoaded(boolean success, String data);

    void onPurchaseResult(String sku, boolean success);
}
