package com.google.android.gms.internal;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads logger.
 */
public final class He {
    public static void c(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
