/*
 * Dispatches the invite screen's handler messages by code. Code 1 marks a friend id in the
 * filtered list as selected, updates the select-all control, and sends an INVITE request with the
 * checked ids, boot value and round points. Codes 1051 and 103 hide the loader and load friends
 * from the JSON reply; 70 shows a loader message and 71 hides it. Other codes are copied to
 * PlayScreen's handler when one exists. Returning false lets the Handler's own handleMessage run
 * as well.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;
import utils.RequestSender;
import utils.RequestType;
import android.view.View;

/**
 * Handles messages for the invite screen. The 1013 check is independent of the chain after it.
 */
class InviteMessageHandler implements Handler.Callback {
    final Invite_playscreen screen;

    InviteMessageHandler(Invite_playscreen invite_playscreen) {
        this.screen = invite_playscreen;
    }

    @Override
    public boolean handleMessage(Message message) {
        int i = 0;
        Logger.log("Finish Invite User screen loader...... " + message.what);
        // 1013 matches none of the later codes, so besides finishing the screen it is also
        // forwarded to PlayScreen when that handler exists.
        if (message.what == 1013) {
            this.screen.finish();
        }
        if (message.what == 1) {
            try {
                // The lookup compares the string form of message.obj by equals. An id not in
                // filterIds gives -1 and nothing is marked, but the invite below is still built
                // from the existing checked flags.
                int indexOf = Arrays.asList(this.screen.filterIds).indexOf(message.obj.toString());
                if (indexOf != -1) {
                    this.screen.selectedFlags[indexOf] = true;
                    this.screen.checkedFlags[indexOf] = true;
                    this.screen.selectedIds.add(message.obj.toString());
                }
                // Once selectedIds holds as many entries as userIds, select-all is dimmed to half
                // alpha and made unclickable; otherwise it is fully shown and clickable.
                if (this.screen.selectedIds.size() == this.screen.userIds.length) {
                    this.screen.selectAllText.setAlpha(0.5f);
                    this.screen.selectAllText.setClickable(false);
                } else {
                    this.screen.selectAllText.setAlpha(1.0f);
                    this.screen.selectAllText.setClickable(true);
                }
                JSONArray receiverIds = new JSONArray();
                int checkedCount = 0;
                // ReceiverIds collects the filtered ids whose flag is checked. checkedCount counts them.
                while (i < this.screen.filterIds.length) {
                    if (this.screen.checkedFlags[i]) {
                        receiverIds.put(this.screen.filterIds[i]);
                        checkedCount++;
                    }
                    i++;
                }
                JSONObject payload = new JSONObject();
                try {
                    payload.put("ReceiverIds", receiverIds);
                    // A JSONException here is printed, and the payload keeps whatever keys were
                    // already put.
                    payload.put("bv", this.screen.settings.selectedBootValue);
                    payload.put("rp", this.screen.settings.selectedRoundPoints);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clearing after the build gives each code-1 message a fresh checked set. With an
                // empty search, checkedFlags is the same array as selectedFlags, so those flags
                // are cleared too.
                Arrays.fill(this.screen.checkedFlags, Boolean.FALSE.booleanValue());
                // With no checked ids, no request is sent and a toast asks the user to select a
                // friend.
                if (checkedCount > 0) {
                    RequestSender.send(payload, RequestType.INVITE);
                } else {
                    Toast.makeText(this.screen, this.screen.getResources().getString(R.string.PleaseSelectAnyFriend), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.what == 1051 || message.what == 103) {
            // The loader is hidden before parsing, so it goes away even when the reply is not
            // valid JSON.
            this.screen.setLoaderState(0);
            try {
                JSONObject reply = new JSONObject(message.obj.toString());
                this.screen.noDataView.setVisibility(View.VISIBLE);
                this.screen.noDataView.setText(this.screen.getResources().getString(R.string.None_of_frnd_online));
                this.screen.loadFriends(reply);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 70) {
            try {
                // Code 70 expects obj to be JSON with a message key; a parse failure is printed
                // and no loader is shown.
                this.screen.showLoader(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            Logger.log("Finish Invite User screen loader...... ");
            this.screen.setLoaderState(0);
        } else if (PlayScreen.messageHandler != null) {
            // The table's events pass on to PlayScreen; the friend list (1051, 103) and the invite
            // (1) stay here, so the reply to this screen's own request opens no second invite screen.
            Message forwarded = new Message();
            // A copy is sent because the incoming Message is still being dispatched and cannot be
            // queued again.
            forwarded.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(forwarded);
        }
        return false;
    }
}
