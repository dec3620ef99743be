/*
 * Parses the raw Graph API permissions response and acts on the user_friends entry. A granted
 * entry leads to fetchInvitableFriends. Any other status, or no such entry at all, calls
 * showLoadingId(55) and loginFacebook to ask again. Parse failures, such as a missing "data" array
 * or an entry without "permission", are caught and printed, and no screen method is called for
 * them.
 */
package com.ixnodex;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.Logger;

class FriendsPermissionCallback implements GraphRequest.Callback {

    final New_invite_freind_ds friendsScreen;

    FriendsPermissionCallback(New_invite_freind_ds screen) {
        this.friendsScreen = screen;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        try {
            JSONObject responseJson = new JSONObject(graphResponse.getRawResponse());
            JSONArray permissions = responseJson.getJSONArray("data");
            Logger.log("------------------------------------------------------------- " + permissions.toString());
            boolean found = false;
            // The loop stops at the first user_friends entry, so a later duplicate is never
            // examined. found records that the entry existed, whatever its status.
            for (int i = 0; i < permissions.length(); i++) {
                if (permissions.getJSONObject(i).getString("permission").equals("user_friends")) {
                    found = true;
                    // Example: status "declined" goes to the else branch and starts a new login.
                    if (permissions.getJSONObject(i).getString("status").equals("granted")) {
                        Logger.log("-------------------------------------------------------------1 " + permissions.toString());
                        this.friendsScreen.fetchInvitableFriends();
                    } else {
                        Logger.log("-------------------------------------------------------------2 " + permissions.toString());
                        this.friendsScreen.showLoadingId(55);
                        this.friendsScreen.loginFacebook();
                    }
                    break;
                }
            }
            // No user_friends entry at all: ask for the permission again
            if (!found) {
                Logger.log("-------------------------------------------------------------3 " + permissions.toString());
                this.friendsScreen.showLoadingId(55);
                this.friendsScreen.loginFacebook();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
