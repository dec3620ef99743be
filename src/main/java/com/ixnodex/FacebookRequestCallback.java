/*
 * When the Graph request completes, opens the share dialog on the screen held by the login
 * callback, regardless of the returned object or response. If that throws, the trace is printed
 * and a short toast reports an account error.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback loginCallback;

    FacebookRequestCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            loginCallback.unlock.showShareDialog();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(loginCallback.unlock.getApplicationContext(), "There is error with your facebook account", Toast.LENGTH_SHORT).show();
        }
    }
}
