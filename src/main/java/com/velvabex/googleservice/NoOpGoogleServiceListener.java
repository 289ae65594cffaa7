package com.velvabex.googleservice;

import java.util.List;

/**
 * Ignores every callback, so it can stand in wherever a GoogleServiceListener is required but
 * nothing should happen.
 */
public class NoOpGoogleServiceListener implements GoogleServiceListener {
    @Override
    public void onError(String s) {

    }

    @Override
    public void onSkuDetailsLoaded(boolean b, String s) {

    }

    @Override
    public void onPurchaseResult(String s, boolean b) {

    }

    @Override
    public void onSignedIn() {

    }

    @Override
    public void onSignedOut() {

    }

    @Override
    public void onSaveLoaded(boolean b, String s) {

    }

    @Override
    public void onSaveCommitted(boolean b) {

    }

    @Override
    public void onRemoteConfigSynced(boolean b) {

    }

    @Override
    public void onPurchasesLoaded(List<String> list) {

    }

    @Override
    public void onSubscriptionsLoaded(List<String> list) {

    }
}
