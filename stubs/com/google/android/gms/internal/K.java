package com.google.android.gms.internal;

/**
 * Stand-in for a Google Mobile Ads marker annotation.
 */
@interface K {
}
