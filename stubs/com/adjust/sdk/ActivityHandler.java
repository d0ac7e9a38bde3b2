package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Adjust SDK's activity handler (Adjust's backend is not rebuilt): it keeps the
 * context and logs the ad revenue that it is handed.
 */
public class ActivityHandler implements IActivityHandler {
    private final Context context;

    public ActivityHandler(Context context) {
        this.context = context;
    }

    public void trackAdRevenueI(String source, JSONObject adRevenueJson) {
        Log.i("Adjust", "ad revenue from " + source + ": " + adRevenueJson);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Object getActivityState() {
        return null;
    }

    @Override
    public Object getAdjustConfig() {
        return null;
    }

    @Override
    public Object getDeviceInfo() {
        return null;
    }

    @Override
    public Object getSessionParameters() {
        return null;
    }
}
