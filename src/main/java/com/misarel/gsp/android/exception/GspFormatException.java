package com.misarel.gsp.android.exception;

/**
 * Thrown when a config, a payment answer or an encoded text cannot be parsed.
 */
public class GspFormatException extends GspException {

    public GspFormatException(String message) {
        super(message);
    }
}
