// Replacement for Fast Android Networking's com.androidnetworking.error.ANError (not served): why
// an upload failed.
package com.androidnetworking.error;

/**
 * Only a message and cause, without the library's error code and body.
 */
public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
