package com.misarel.gsp.android.config;

import java.util.HashMap;

/**
 * The SDK's dynamic config: flat attributes, "version" among them.
 */
class GspConfig implements DynamicConfig {
    HashMap<String, String> attributes;
    int version;

    @Override
    public int getVersion() {
        return version;
    }
}
