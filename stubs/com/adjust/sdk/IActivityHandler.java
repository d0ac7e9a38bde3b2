package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK's activity handler interface: what a saved referrer's click package
 * is built from.
 */
public interface IActivityHandler {
    Context getContext();

    Object getActivityState();

    Object getAdjustConfig();

    Object getDeviceInfo();

    Object getSessionParameters();
}
