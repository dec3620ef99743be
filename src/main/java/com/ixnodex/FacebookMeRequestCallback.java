/*
 * Receives the Graph "me" reply and asks the VIP screen to share on Facebook; the returned JSON
 * and response are not read.
 */
package com.ixnodex;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookMeRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback8 owner;

    FacebookMeRequestCallback(FacebookLoginCallback8 callback) {
        this.owner = callback;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
        try {
            this.owner.vipLevelUp.shareOnFacebook();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure while sharing is printed and FacebookErrorToast is posted to the UI
            // thread.
            this.owner.vipLevelUp.runOnUiThread(new FacebookErrorToast(this));
        }
    }
}
