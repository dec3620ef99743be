/*
 * Handles the Graph response listing the user's permissions. It searches the "data" array for
 * publish_actions: if that permission is granted, the bonus is shared; otherwise publish
 * permission is requested. A missing entry also sets status 55 before requesting, and a null JSON
 * body requests permission directly.
 */
package com.ixnodex;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import utils.Logger;

class WeeklyPermissionCheckCallback implements GraphRequest.Callback {
    final Weekly_winner_ownuser owner;

    WeeklyPermissionCheckCallback(Weekly_winner_ownuser weekly_winner_ownuser) {
        this.owner = weekly_winner_ownuser;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        try {
            Logger.log("<<<<< print permission:" + graphResponse.getJSONObject());
            if (graphResponse.getJSONObject() != null) {
                JSONObject responseJson = graphResponse.getJSONObject();
                int i = 0;
                int index = 0;
                // For example, with email at index 0 and publish_actions declined at index 1, the
                // loop stops at 1 and requests permission.
                while (index < responseJson.getJSONArray("data").length()) {
                    if (responseJson.getJSONArray("data").getJSONObject(index).getString("permission").equals("publish_actions")) {
                        if (responseJson.getJSONArray("data").getJSONObject(index).getString("status").equals("granted")) {
                            this.owner.shareOnFacebook(this.owner.bonusChips);
                        } else {
                            this.owner.requestPublishPermission();
                        }
                        // The flag records that publish_actions was found, so the not-found branch
                        // below is skipped.
                        i = 1;
                        break;
                    } else {
                        index++;
                    }
                }
                // When no entry names publish_actions, the status is set to 55 before permission
                // is requested.
                if (i == 0) {
                    this.owner.updateStatus(55);
                    this.owner.requestPublishPermission();
                    return;
                }
                return;
            }
            // A response without a JSON body goes straight to requesting permission.
            this.owner.requestPublishPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
