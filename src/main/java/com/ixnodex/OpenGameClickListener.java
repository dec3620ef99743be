/*
 * Accepts a challenge from the dashboard. After the press animation and click sound, it builds a
 * payload with accepted set to 1 and the challenge's _id taken from the stored JSON. It then opens
 * the play screen with that payload and updates the dashboard's challenge count, dialog and
 * badges.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RequestType;

class OpenGameClickListener implements View.OnClickListener {
    final Dashboard dashboard;
    final String json;

    OpenGameClickListener(Dashboard dashboard, String json) {
        this.dashboard = dashboard;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.dashboard.buttonPressAnim);
        this.dashboard.clickFeedback.playClickSound();
        try {
            // If the stored JSON lacks data or _id, the exception is caught before anything
            // changes, so the count and the dialog stay as they are.
            JSONObject data = new JSONObject(this.json).getJSONObject("data");
            JSONObject continueData = new JSONObject();
            continueData.put("accepted", 1);
            continueData.put("_id", data.getString("_id"));
            Intent myIntent = new Intent(this.dashboard, PlayScreen.class);
            myIntent.putExtra("data", continueData.toString());
            myIntent.putExtra("OPEN", "L");
            myIntent.putExtra(RequestType.openFrom, RequestType.fromChallenge);
            this.dashboard.state.challengeCount--;
            this.dashboard.startActivity(myIntent);
            this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            if (this.dashboard.challengeDialog != null && this.dashboard.challengeDialog.isShowing()) {
                this.dashboard.challengeDialog.dismiss();
                // dialogSuppressed is set only when an open dialog was actually closed here.
                this.dashboard.dialogSuppressed = true;
            }
            this.dashboard.refreshBadges();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
