package com.misarel.gsp.android.exception;

/**
 * Unchecked: the game called the SDK in a way its configuration does not allow.
 */
public class GspConfigurationError extends RuntimeException {

    public GspConfigurationError(String message) {
        super(message);
    }
}
