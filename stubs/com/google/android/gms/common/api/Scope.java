package com.google.android.gms.common.api;

/** Stand-in for Google Play services' OAuth scope (not served): a named scope. */
public class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
