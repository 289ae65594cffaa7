package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Stand-in for Google sign-in's client (a sign-in service: not rebuilt). See GoogleSignIn. */
public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, "local-player");
    }

    /**
     * Fails with IllegalStateException, not Google's ApiException, unless an account signed in
     * earlier in this process.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedInAccount == null) {
            return Task.forException(new IllegalStateException("Sign in required"));
        }
        return Task.forResult(GoogleSignIn.signedInAccount);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedInAccount = null;
        return Task.forResult(null);
    }
}
