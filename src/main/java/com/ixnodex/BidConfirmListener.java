/*
 * Handles the confirm tap on a table offer. It plays the button feedback, closes the dialog and
 * marks dashboard dialogs as suppressed. It then reads the boot value from the table JSON and
 * either shows the out-of-chips screen or opens play with that table's id and boot value.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SocketManager;

class BidConfirmListener implements View.OnClickListener {
    final Dashboard dashboard;
    final Dialog dialog;
    final String json;

    BidConfirmListener(Dashboard dashboard, Dialog dialog, String json) {
        this.dashboard = dashboard;
        this.dialog = dialog;
        this.json = json;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.dashboard.buttonPressAnim);
        this.dashboard.clickFeedback.playGenericWinSound();
        SocketManager.dismissDialogSafely(this.dialog);
        this.dashboard.dialogSuppressed = true;
        try {
            JSONObject table = new JSONObject(this.json);
            // Example: with bv 500 the player needs 1000 chips, so 999 shows the out-of-chips
            // screen and 1000 opens play. A missing "data", "bv" or "_id" key ends in the catch,
            // and by then the dialog is already closed.
            long bootValue = table.getJSONObject("data").getLong("bv");
            // The player needs at least twice the boot value to join
            if (2 * bootValue > this.dashboard.state.lastChips) {
                this.dashboard.showOutOfChipsScreen();
            } else {
                this.dashboard.openPlayScreenWithBootValue(table.getJSONObject("data").getString("_id"), bootValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
