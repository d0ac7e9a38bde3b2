package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust SDK's logger.
 */
public class Logger {
    public void error(String message, Object... parameters) {
        Log.e("Adjust", String.format(message, parameters));
    }
}
