package com.misarel.gsp.android.config;

/**
 * A config that can be replaced by a newer version fetched from the server.
 */
public interface DynamicConfig {
    int getVersion();
}
