// Stand-in for the Facebook SDK's com.facebook.GraphResponse (the SDK is not served): the
// answer a stand-in GraphRequest built from the account settings file.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

    private final JSONObject json;
    private final String raw;

    GraphResponse(JSONObject json, String raw) {
        this.json = json;
        this.raw = raw;
    }

    /**
     * Lacks the SDK's getError(), so a null here marks an error.
     */
    public JSONObject getJSONObject() {
        return json;
    }

    public String getRawResponse() {
        return raw;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + raw + "}";
    }
}
