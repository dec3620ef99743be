/*
 * Graph request callback that ignores the returned object and response and calls
 * holder.owner.onFacebookDataLoaded. If that call throws, the stack trace is printed and an error
 * toast appears on the owner.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class GraphCompletedCallback implements GraphRequest.GraphJSONObjectCallback {
        final WinnerFacebookLoginCallback holder;

        GraphCompletedCallback(WinnerFacebookLoginCallback holder) {
            this.holder = holder;
        }

        @Override
        public void onCompleted(JSONObject object, GraphResponse response) {
            try {
                // Neither response is inspected, so a failed Graph call still reaches
                // onFacebookDataLoaded.
                holder.owner.onFacebookDataLoaded();
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(holder.owner, "There is error with your facebook account", Toast.LENGTH_SHORT).show();
            }
        }
    }
