// Stand-in for the Facebook SDK's com.facebook.GraphRequest (the SDK is not served). Requests are
// answered on the main thread from the account settings file (see FacebookAccount): "me" (or the
// user's id) gives the requested fields that the file holds, "<me|id>/permissions" the granted
// permissions, "me/friends" and "me/invitable_friends" the file's friends. Anything else, or a
// token that is not the file's account, answers a Graph error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = answer();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse answer() {
        try {
            JSONObject account = FacebookAccount.load();
            if (account == null || accessToken == null || !account.getString("id").equals(accessToken.getUserId())) {
                return error("Invalid OAuth access token.");
            }
            String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
            String fields = parameters == null ? null : parameters.getString("fields");
            int query = path.indexOf('?');
            if (query >= 0) {
                for (String pair : path.substring(query + 1).split("&")) {
                    if (pair.startsWith("fields=")) {
                        fields = pair.substring(7);
                    }
                }
                path = path.substring(0, query);
            }
            String[] parts = path.split("/");
            if (!parts[0].equals("me") && !parts[0].equals(account.getString("id"))) {
                return error("Unknown user " + parts[0]);
            }
            JSONObject json = new JSONObject();
            if (parts.length == 1) {
                json.put("id", account.getString("id"));
                // With no fields parameter only the id comes back here, whereas the Graph API also
                // returns the user's name by default.
                if (fields != null) {
                    for (String field : fields.split(",")) {
                        if (account.has(field) && !field.equals("friends") && !field.equals("permissions")) {
                            json.put(field, account.get(field));
                        }
                    }
                }
            } else if (parts.length == 2 && parts[1].equals("permissions")) {
                JSONArray data = new JSONArray();
                for (String permission : accessToken.permissions) {
                    data.put(new JSONObject().put("permission", permission).put("status", "granted"));
                }
                json.put("data", data);
            } else if (parts.length == 2 && (parts[1].equals("friends") || parts[1].equals("invitable_friends"))) {
                JSONArray friends = account.optJSONArray("friends");
                json.put("data", friends == null ? new JSONArray() : friends);
            } else {
                return error("Unsupported path " + path);
            }
            return new GraphResponse(json, json.toString());
        } catch (Exception e) {
            return error(e.toString());
        }
    }

    private static GraphResponse error(String message) {
        // An error gives a null JSON object and only this raw text, because this stub's
        // GraphResponse has no getError() as the SDK's has.
        return new GraphResponse(null, "{\"error\":{\"message\":" + JSONObject.quote(message) + "}}");
    }
}
