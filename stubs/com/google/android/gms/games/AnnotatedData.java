package com.google.android.gms.games;

/** Stand-in for Play Games' AnnotatedData (not served): fresh data. */
public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public boolean isStale() {
        return false;
    }

    public T get() {
        return data;
    }
}
