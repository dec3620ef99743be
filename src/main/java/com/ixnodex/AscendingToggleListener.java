/*
 * Handles the sort-order toggle on the play screen. It saves the chosen direction in the shared
 * settings and closes the options panel. It redraws the hand locally only when ascending is
 * picked. It then reports the choice to the server as a SORT_ORDER request, with "asc" set to 1 or
 * 0.
 */
package com.ixnodex;

import android.view.View;
import android.widget.CompoundButton;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;
import utils.RequestSender;
import utils.RequestType;

class AscendingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PlayScreen screen;

    AscendingToggleListener(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        screen.settings.ascending = isChecked;
        JSONObject payload = new JSONObject();
        // A running panel animation is cancelled first, so it cannot move or reshow the panel
        // after the panel is hidden below.
        if (screen.optionsPanel.getAnimation() != null) {
            screen.optionsPanel.clearAnimation();
        }
        // optionsClosed is set true for both directions.
        screen.optionsClosed = true;
        screen.optionsButton.setBackgroundResource(R.drawable.back_btn);
        screen.optionsPanel.setVisibility(View.INVISIBLE);

        if (screen.settings.ascending) {
            try {
                payload.put("asc", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the ascending branch redraws the cards here; the descending branch just reports
            // the new order.
            screen.reDrawUserCards("", false, 0);
            Logger.log("<<<<< reDrawUserCards method call 1414");
        } else {
            try {
                payload.put("asc", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sent for both directions; if put threw, the payload goes out without the "asc" key.
        RequestSender.send(payload, RequestType.SORT_ORDER);
    }
}
