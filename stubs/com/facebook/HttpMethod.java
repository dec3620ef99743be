// Stand-in for the Facebook SDK's com.facebook.HttpMethod (the SDK is not served).
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET, unlike the SDK.
     */
    GET
}
