package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google sign-in (a sign-in service: not rebuilt). The sign-in intent carries a local
 * account; handing it back signs that account in, until a sign-out. A null intent is a cancelled
 * sign-in.
 */
public class GoogleSignIn {
    static final String EXTRA_ACCOUNT_ID = "account_id";
    static GoogleSignInAccount signedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInResult resultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null) {
            return new GoogleSignInResult(new Status(12501, null), null);
        }
        signedInAccount = new GoogleSignInAccount(id);
        return new GoogleSignInResult(new Status(0, null), signedInAccount);
    }
}
