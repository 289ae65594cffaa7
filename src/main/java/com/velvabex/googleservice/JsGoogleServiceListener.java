/*
 * Turns each GoogleServiceListener callback into a JavaScript call on AppProxy, run through
 * JavaScriptProxy. String arguments are escaped and placed inside single quotes. Boolean arguments
 * are written as bare true/false. Lists are first serialized to JSON text with Gson, so the script
 * receives them as strings.
 */
package com.velvabex.googleservice;

import com.velvabex.sdkmanager.JavaScriptProxy;

import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;

public class JsGoogleServiceListener implements GoogleServiceListener {
    private static String escapeJs(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    @Override
    public void onError(String errorMessage) {

        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,"AppProxy.onSignInFailed('%s')",escapeJs(errorMessage)));
    }

    @Override
    public void onSkuDetailsLoaded(boolean success, String data) {

        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,"AppProxy.onGotSkuDetail(%s,'%s')",success?"true":"false",escapeJs(data)));
    }

    @Override
    public void onPurchaseResult(String sku, boolean success) {
        // %s on a boolean prints true or false, matching the ternaries used elsewhere.
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,"AppProxy.onPurchaseResult('%s',%s)",escapeJs(sku),success));
    }

    @Override
    public void onSignedIn() {
        JavaScriptProxy.runJSCode("AppProxy.onSignIn()");
    }

    @Override
    public void onSignedOut() {
        JavaScriptProxy.runJSCode("AppProxy.onSignOut()");
    }

    @Override
    public void onSaveLoaded(boolean succeed, String data) {

        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,"AppProxy.onLoadSavefile(%s,'%s')",succeed?"true":"false",escapeJs(data)));
    }

    @Override
    public void onSaveCommitted(boolean succeed) {
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,"AppProxy.onSaveFile(%s)",succeed?"true":"false"));
    }

    @Override
    public void onRemoteConfigSynced(boolean succeed) {
        // The try/catch keeps a missing or throwing AppProxy.onRemoteConfigSynced from raising an
        // error in the page.
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,"try{AppProxy.onRemoteConfigSynced(%s)}catch{}",succeed?"true":"false"));
    }

    @Override
    public void onPurchasesLoaded(List<String> list) {
        // A null list serializes to null, which is then quoted as the string 'null'.
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,"AppProxy.onPendingOrder('%s')",escapeJs(new Gson().toJson(list))));
    }

    @Override
    public void onSubscriptionsLoaded(List<String> list) {
        JavaScriptProxy.runJSCode(String.format(Locale.CHINA,"AppProxy.onRestoreNonConsumablePurchase('%s')",escapeJs(new Gson().toJson(list))));
    }
}
