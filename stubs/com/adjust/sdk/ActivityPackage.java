package com.adjust.sdk;

import java.util.Map;

/**
 * Stand-in for a package that the Adjust SDK sends: its kind and parameters.
 */
public class ActivityPackage {
    private final String kind;
    private final Map<String, String> parameters;

    public ActivityPackage(String kind, Map<String, String> parameters) {
        this.kind = kind;
        this.parameters = parameters;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return kind + " " + parameters;
    }
}
