package com.adjust.sdk;

import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Adjust SDK's click handler (Adjust's backend is not rebuilt): it logs each
 * click package that it is to send.
 */
public class SdkClickHandler {
    final WeakReference<IActivityHandler> activityHandlerWeakRef;
    final Logger logger = new Logger();

    public SdkClickHandler(IActivityHandler activityHandler) {
        this.activityHandlerWeakRef = new WeakReference<IActivityHandler>(activityHandler);
    }

    public void sendSdkClick(ActivityPackage sdkClick) {
        Log.i("Adjust", "send " + sdkClick);
    }
}
