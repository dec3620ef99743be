/*
 * Dispatches socket and UI messages for the out-of-chips screen by their what code. The codes
 * cover a video-reward notice, server text, connection loss, store data, video-ready and
 * watch-dialog reset. The checks are separate ifs, but because the codes differ, each message
 * matches at most one branch. The dialogPending flag, set here and by the get-chips click, decides
 * whether a finished video load reopens the watch dialog.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.Logger;

class OutOfChipsMessageHandler implements Handler.Callback {
    final Out_of_Chips outOfChips;

    OutOfChipsMessageHandler(Out_of_Chips out_of_Chips) {
        this.outOfChips = out_of_Chips;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1063) {
            Logger.log("GETTTTTTTTTTTTTTTT FREEEEEEEEEEEEEEEEE CHIIIIIIIIIIIIIIIPS => " + message.obj.toString());
            try {
                // A payload without data.t throws, and the broad catch prints it; a match ignores
                // case, so "VIDEO REWARD" also shows the credited-chips dialog.
                if (new JSONObject(message.obj.toString()).getJSONObject("data").getString("t").equalsIgnoreCase("Video Reward")) {
                    this.outOfChips.showMessageDialog("Video Rewards", this.outOfChips.scaler.videoRewardChips + " Chips credited in your account. Watch more videos to get more FREE Chips!", "Ok");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 70 shows the payload's "message" as a toast, and code 71 resets the connection
        // status to 0; these two form their own else-if chain.
        if (message.what == 70) {
            try {
                this.outOfChips.showToast(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else if (message.what == 71) {
            this.outOfChips.updateConnectionStatus(0);
        }
        // Code 1065 carries the store payload: the status goes to 201 before parsing, so it
        // changes even if parsing fails.
        if (message.what == 1065) {
            this.outOfChips.updateConnectionStatus(201);
            try {
                JSONObject storeData = new JSONObject(message.obj.toString());
                // The parsed store data is saved first and also passed to Store as a JSON string,
                // with both screen flags set to false.
                this.outOfChips.scaler.preferenceStore.setStoreData(storeData);
                Intent intent = new Intent(this.outOfChips, Store.class);
                intent.putExtra("DATA", storeData.toString());
                intent.putExtra("isTableScreen", false);
                intent.putExtra(GameSettings.openFromKey, false);
                this.outOfChips.startActivity(intent);
                // This screen finishes right after starting Store, and the open transition is
                // applied after finish.
                this.outOfChips.finish();
                this.outOfChips.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        // Code 565656 marks video loading as done, and the watch dialog is shown only if a request
        // is still pending.
        if (message.what == 565656) {
            this.outOfChips.scaler.videoLoading = false;
            if (this.outOfChips.dialogPending) {
                this.outOfChips.showWatchDialog();
            }
        }
        // Code 3486 sets status 3, dismisses and drops any watch dialog, and leaves dialogPending
        // true so the next 565656 shows a fresh one.
        if (message.what == 3486) {
            this.outOfChips.updateConnectionStatus(3);
            if (this.outOfChips.watchDialog != null) {
                this.outOfChips.watchDialog.dismiss();
                this.outOfChips.watchDialog = null;
            }
            this.outOfChips.dialogPending = true;
        }
        // Returning false lets the Handler's own handleMessage also see every message.
        return false;
    }
}
