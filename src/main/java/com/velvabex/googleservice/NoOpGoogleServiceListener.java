/*
 * Implements every GoogleServiceListener callback with an empty body. Every event sent to it is
 * dropped, so it can stand in wherever no receiver is wanted.
 */
package com.velvabex.googleservice;

import java.util.List;

public class NoOpGoogleServiceListener implements GoogleServiceListener {
    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onSkuDetailsLoaded(boolean success, String data) {

    }

    @Override
    public void onPurchaseResult(String sku, boolean success) {

    }

    @Override
    public void onSignedIn() {

    }

    @Override
    public void onSignedOut() {

    }

    @Override
    public void onSaveLoaded(boolean succeed, String data) {

    }

    @Override
    public void onSaveCommitted(boolean succeed) {

    }

    @Override
    public void onRemoteConfigSynced(boolean succeed) {

    }

    @Override
    public void onPurchasesLoaded(List<String> list) {

    }

    @Override
    public void onSubscriptionsLoaded(List<String> list) {

    }
}
