/*
 * Turns a Graph API friends response into Friend entries for the invite screen and shows them in
 * its grid. If the response has friends, the selection array and the list are filled with every
 * friend selected, and a new adapter is bound. If the "data" array is empty, the grid and its
 * controls are hidden and the empty-state view is shown. Any parse failure is only printed, so the
 * screen keeps whatever it showed before.
 */
package com.ixnodex;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import app.gift.Friend;
import utils.Logger;
import android.view.View;

class FriendsGraphCallback implements GraphRequest.Callback {
    final New_invite_freind_ds inviteScreen;

    FriendsGraphCallback(New_invite_freind_ds new_invite_freind_ds) {
        this.inviteScreen = new_invite_freind_ds;
    }

    public void onCompleted(GraphResponse response) {
        int j = 0;
        // Loading id 63 is set before parsing starts. Only the empty-list path later changes it,
        // to 1.
        this.inviteScreen.showLoadingId(63);
        try {
            Logger.log("_INVITABLE response null? : " + (response == null));
            Logger.log("_INVITABLE response : " + response.toString());
            JSONObject jObj = new JSONObject(response.getRawResponse());
            Logger.log("<<<<<<<<<<<<<<< faceook frnd " + jObj.toString());
            JSONArray jAry = jObj.getJSONArray("data");
            if (jAry.length() > 0) {
                // Each flag starts true, so a response with three friends gives selectableCount 3
                // and the array {true, true, true} before setSelectAll runs.
                this.inviteScreen.selectableCount = jAry.length();
                this.inviteScreen.selectedfrnd = new boolean[jAry.length()];
                for (int k = 0; k < this.inviteScreen.selectedfrnd.length; k++) {
                    this.inviteScreen.selectedfrnd[k] = true;
                }
                this.inviteScreen.setSelectAll();
                int i = 0;
                // The loop walks the array by index and stops at jAry.length(). Each entry needs
                // "id", "name" and picture.data.url; if any is missing, getString throws, and the
                // jump to the catch block skips binding the adapter.
                while (true) {
                    j = i;
                    if (j >= jAry.length()) {
                        break;
                    }
                    Friend obj = new Friend();
                    obj.setCaption(jAry.getJSONObject(j).getString("id"));
                    obj.setSummary(jAry.getJSONObject(j).getString("name"));
                    obj.setNote(jAry.getJSONObject(j).getJSONObject("picture").getJSONObject("data").getString("url"));
                    obj.setSelected(true);
                    this.inviteScreen.friends.add(obj);
                    i = j + 1;
                }
                // The old adapter is detached before the new one is created over the same friends
                // list, so the grid rebuilds from the full list.
                this.inviteScreen.friendGrid.setAdapter(null);
                this.inviteScreen.adapter = this.inviteScreen.new FriendsAdapter(this.inviteScreen, this.inviteScreen.friends);
                this.inviteScreen.friendGrid.setAdapter(this.inviteScreen.adapter);
                return;
            }
            // This is reached only when the "data" array has zero entries, because the non-empty
            // branch returns above.
            this.inviteScreen.showLoadingId(1);
            this.inviteScreen.friendGrid.setVisibility(View.GONE);
            this.inviteScreen.no_data.setVisibility(View.VISIBLE);
            this.inviteScreen.search.setVisibility(View.INVISIBLE);
            this.inviteScreen.invite_selectall.setVisibility(View.INVISIBLE);
            this.inviteScreen.c_btn.setVisibility(View.INVISIBLE);
            this.inviteScreen.selectAllText.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
