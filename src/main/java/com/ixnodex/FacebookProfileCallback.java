/*
 * Handles the Facebook Graph profile response. It saves the user's id, name and email to
 * PreferenceManager, then passes them with the stored oft value to the activity's Facebook login
 * call. A null profile or any JSON error shows a short error toast instead.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final Cf owner;

    FacebookProfileCallback(Cf cf) {
        this.owner = cf;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            if (object == null) {
                Toast.makeText(this.owner.activity, "There is error with your facebook account", Toast.LENGTH_SHORT).show();
                return;
            }
            this.owner.activity.showLoadingMessage(this.owner.activity.getResources().getString(R.string.PleaseWait));
            // A missing email key stores an empty string, so the login call still gets a value.
            if (!object.has("email") || object.getString("email") == null) {
                PreferenceManager.setUserEmail("");
            } else {
                PreferenceManager.setUserEmail(object.getString("email"));
            }
            String id = object.getString("id");
            String name = object.getString("name");
            String profilePic = "https://graph.facebook.com/" + id + "/picture?width=250&height=250";
            PreferenceManager.setFid(id);
            PreferenceManager.setUserName(name);
            // Name and email are read back from PreferenceManager, where they were set just above;
            // the last argument is an empty JSONArray.
            this.owner.activity.sendFacebookLogin(id, PreferenceManager.getUserName(), PreferenceManager.getUserEmail(), PreferenceManager.getOft(), new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.owner.activity, "There is error with your facebook account", Toast.LENGTH_SHORT).show();
        }
    }
}
