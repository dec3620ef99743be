/*
 * Declines a challenge invite and also turns off the challenge popup preference. It reads the
 * invite id from the stored JSON's "data" object and sends INVITE_RESPONSE with accepted set to 0.
 * It then lowers the pending invite count, closes a showing challenge dialog and refreshes the
 * badges.
 */
package com.ixnodex;

import android.view.View;

import org.json.JSONObject;

import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

class DeclineInviteClearPrefClickListener implements View.OnClickListener {
    final Dashboard dashboard;
    final String inviteJson;

    DeclineInviteClearPrefClickListener(Dashboard dashboard, String inviteJson) {
        this.dashboard = dashboard;
        this.inviteJson = inviteJson;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(dashboard.buttonPressAnim);
        dashboard.clickFeedback.playClickSound();
        try {
            // The preference is cleared before parsing, so it stays off even when the JSON is
            // unreadable.
            PreferenceManager.setChallengePopup(false);
            JSONObject invite = new JSONObject(inviteJson);
            JSONObject inviteData = invite.getJSONObject("data");
            JSONObject response = new JSONObject();
            response.put("_id", inviteData.getString("_id"));
            response.put("accepted", 0);
            RequestSender.send(response, RequestType.INVITE_RESPONSE);
            // Reached only if parsing and sending did not throw; otherwise the count and badges
            // stay as they were.
            dashboard.state.pendingInvites--;
            if (dashboard.challengeDialog != null && dashboard.challengeDialog.isShowing()) {
                dashboard.challengeDialog.dismiss();
                // dialogSuppressed is set only when a showing dialog was closed here.
                dashboard.dialogSuppressed = true;
            }
            dashboard.refreshBadges();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
