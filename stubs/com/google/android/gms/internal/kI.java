package com.google.android.gms.internal;

import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads holder of an ad listener.
 */
final class kI {
    interface AdListener {
        void onAdFailedToLoad(int errorCode) throws RemoteException;
    }

    AdListener a;
}
