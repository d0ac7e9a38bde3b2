package com.misarel.gsp.android.exception;

/**
 * Checked exception of the SDK; the message tells what went wrong.
 */
public class GspException extends Exception {

    public GspException(String message) {
        super(message);
    }
}
