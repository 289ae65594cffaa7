package com.google.android.gms.auth.api.signin;

/** Stand-in for a signed-in Google account (a sign-in service: not rebuilt): a local id. */
public class GoogleSignInAccount {
    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isExpired() {
        return false;
    }
}
