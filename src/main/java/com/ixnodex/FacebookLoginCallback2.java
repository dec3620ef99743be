/*
 * Graph request callback that asks the host activity to load version info once the request
 * completes, without reading the returned object or response. If that throws, the exception is
 * printed and an error toast is posted to the UI thread.
 */
package com.ixnodex;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookLoginCallback2 implements GraphRequest.GraphJSONObjectCallback {
    final LoginHost holder;

    FacebookLoginCallback2(LoginHost holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            holder.activity.loadVersionInfo();
        } catch (Exception e) {
            e.printStackTrace();
            holder.activity.runOnUiThread(new FacebookErrorToastRunnable(this));
        }
    }
}
