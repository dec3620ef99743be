/*
 * Graph request callback that triggers shareOnFacebook on the free-chips screen held by its holder
 * once the request completes, without inspecting the JSON object or response. Any exception from
 * the share is printed and turned into a short error toast on that screen's application context.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookRefreshCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback4 holder;

    FacebookRefreshCallback(FacebookLoginCallback4 holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            holder.getFreeChips.shareOnFacebook();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(holder.getFreeChips.getApplicationContext(),
                    "There is error with your facebook account",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
