package com.google.android.gms.internal;

/**
 * Stand-in for the Google Mobile Ads flag store: with nothing overridden, each flag has its
 * default value.
 */
public final class eH {
    private static final eH instance = new eH();

    public static eH f() {
        return instance;
    }

    public <T> T a(BI<T> flag) {
        return flag.c();
    }
}
