// Replacement for Fast Android Networking's com.androidnetworking.AndroidNetworking (not served):
// the entry point of a multipart upload (see common.ANRequest).
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
