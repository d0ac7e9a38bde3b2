/*
 * Runnable that, when run, calls onAdFailedToLoad(1) on the a field of the held kI if that field
 * is set, and logs through He.c when the call throws RemoteException.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

final class lI implements Runnable {
    private kI listenerHolder;

    lI(kI listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public final void run() {
        if (this.listenerHolder.a != null) {
            try {
                this.listenerHolder.a.onAdFailedToLoad(1);
            } catch (RemoteException e) {
                He.c("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
