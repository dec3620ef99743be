/*
 * Graph request callback that reports a finished Facebook request to the unlock activity held by
 * its holder, ignoring the returned object and response. If onFacebookLoggedIn throws, the
 * exception is printed and a short error toast is shown directly, not posted through
 * runOnUiThread.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookProfileCallback2 implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback3 holder;

    FacebookProfileCallback2(FacebookLoginCallback3 holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            holder.unlockActivity.onFacebookLoggedIn();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(holder.unlockActivity.getApplicationContext(),
                    "There is error with your facebook account",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
