/*
 * Declines a challenge invite and leaves the popup preference as it is. It parses the invite id
 * from the stored JSON's "data" object and sends INVITE_RESPONSE with accepted set to 0. It then
 * lowers the pending invite count, closes a showing challenge dialog through SocketManager and
 * refreshes the badges.
 */
package com.ixnodex;

import android.view.View;

import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class DeclineInviteClickListener implements View.OnClickListener {
    final Dashboard dashboard;
    final String inviteJson;

    DeclineInviteClickListener(Dashboard dashboard, String inviteJson) {
        this.dashboard = dashboard;
        this.inviteJson = inviteJson;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(dashboard.buttonPressAnim);
        dashboard.clickFeedback.playClickSound();
        try {
            // Any parse or send failure lands in the catch, so the count and badges change only
            // after the response was sent.
            JSONObject invite = new JSONObject(inviteJson);
            JSONObject inviteData = invite.getJSONObject("data");
            JSONObject response = new JSONObject();
            response.put("_id", inviteData.getString("_id"));
            response.put("accepted", 0);
            RequestSender.send(response, RequestType.INVITE_RESPONSE);
            dashboard.state.pendingInvites--;
            if (dashboard.challengeDialog != null && dashboard.challengeDialog.isShowing()) {
                // Unlike the preference-clearing variant, this does not set dialogSuppressed.
                SocketManager.dismissDialogSafely(dashboard.challengeDialog);
            }
            dashboard.refreshBadges();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
