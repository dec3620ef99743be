/*
 * Turns the Facebook Graph profile reply into a game login. A null profile only shows an error
 * toast. Otherwise a loading message is shown, and the email (or an empty string), id and name are
 * stored in preferences. Then loginStep is reset and sendLogin is called. A missing id or name
 * throws JSONException, which is printed and shows the same toast, but the loading message has
 * already appeared by then.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;

class FacebookProfileCallback4 implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback9 owner;
    FacebookProfileCallback4(FacebookLoginCallback9 owner) {
        this.owner = owner;
    }
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            if (object == null) {
                Toast.makeText(owner.dashboard, "There is error with your facebook account", Toast.LENGTH_SHORT).show();
            } else {
                owner.dashboard.showLoading(owner.dashboard.getResources().getString(R.string.PleaseWait));
                // When the reply has no email key, an empty string is stored, so a later sendLogin
                // never sees a leftover email from before.
                if (object.has("email") && object.getString("email")!=null)
                    PreferenceManager.setUserEmail(object.getString("email"));
                else PreferenceManager.setUserEmail("");

                String fid = object.getString("id");
                String name = object.getString("name");
                String url = "https://graph.facebook.com/"+fid+"/picture?width=250&height=250";

                PreferenceManager.setFid(fid);
                PreferenceManager.setUserName(name);

                // loginStep is set back to 0 before the login request is sent.
                owner.dashboard.loginStep = 0;
                // Name and email are read back from preferences, so they match the values just
                // stored; the fourth argument comes from stored preferences, and the friends
                // argument is an empty array.
                owner.dashboard.sendLogin(fid, PreferenceManager.getUserName(), PreferenceManager.getUserEmail(), PreferenceManager.getOft(), new JSONArray());
            }
        }
        catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(owner.dashboard, "There is error with your facebook account", Toast.LENGTH_SHORT).show();
        }
    }
}
