/*
 * Runs when the Graph "me" request ends and asks the level-up activity held by the login callback
 * to share. Any exception from sharing is logged and reported to the player in a short toast.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * After the Facebook login of the level-up screen, the Graph "me" reply: shares the level-up.
 */
class FacebookProfileCallback3 implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback7 holder;

    FacebookProfileCallback3(FacebookLoginCallback7 holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // Neither the profile object nor the response is read, so a failed Graph reply still leads
        // to the share attempt.
        try {
            holder.activity.shareLevelUp();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(holder.activity, "There is error with your facebook account", Toast.LENGTH_SHORT).show();
        }
    }
}
