package com.adjust.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Adjust SDK's package factory: the click package of a saved raw referrer.
 */
public class PackageFactory {
    public static ActivityPackage buildReftagSdkClickPackage(String rawReferrer, long clickTime,
            Object activityState, Object adjustConfig, Object deviceInfo, Object sessionParameters) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("source", "reftag");
        parameters.put("raw_referrer", rawReferrer);
        parameters.put("click_time", String.valueOf(clickTime));
        return new ActivityPackage("click", parameters);
    }
}
