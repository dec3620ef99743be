/*
 * Receives the result of a Facebook game request dialog opened by New_invite_freind_ds. Each
 * successful result reports the recipients to the server as a FRIEND_INVITE request. A single
 * invite then refreshes the friend grid. In batch mode (inviting true) it sends the next batch
 * through sendGameRequest until finalpos is reached, then notifies the dashboard and closes the
 * screen. The search box is cleared after every success callback, even when the result is null.
 */
package com.ixnodex;

import android.os.Message;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

class InviteResultCallback implements FacebookCallback<GameRequestDialog.Result> {
    final New_invite_freind_ds inviteScreen;

    InviteResultCallback(New_invite_freind_ds new_invite_freind_ds) {
        this.inviteScreen = new_invite_freind_ds;
    }

    @Override
    public void onSuccess(GameRequestDialog.Result result) {
        if (result != null) {
            try {
                Logger.log("DDDDDDDDDD:" + this.inviteScreen.inviting);
                JSONObject request = new JSONObject();
                request.put("id", PreferenceManager.getFid());
                request.put("friendsArr", new JSONArray(result.getRequestRecipients()));
                RequestSender.send(request, RequestType.FRIEND_INVITE);

                // Single invite: unselect the friend at retryCount and rebuild the adapter so the
                // grid redraws without that selection.
                if (!this.inviteScreen.inviting) {
                    this.inviteScreen.friends.get(this.inviteScreen.retryCount).setSelected(false);
                    this.inviteScreen.friendGrid.setAdapter(null);

                    this.inviteScreen.adapter = this.inviteScreen.new FriendsAdapter(this.inviteScreen, this.inviteScreen.friends);

                    this.inviteScreen.friendGrid.setAdapter(this.inviteScreen.adapter);
                } else {
                    try {
                        // Each success advances batchIndex. With finalpos 3, success for batch 0
                        // sends batch 1 and batch 1 sends batch 2. After batch 2 the index reaches
                        // 3, so the else branch closes the screen.
                        inviteScreen.batchIndex++;
                        if (inviteScreen.finalpos > inviteScreen.batchIndex) {
                            if (inviteScreen.batches.length() > 0) {
                                inviteScreen.sendGameRequest(inviteScreen.batches.get(inviteScreen.batchIndex).toString());
                            }
                        } else {
                            if (inviteScreen.inviting) {
                                Logger.log("DDDDDDDDDD:" + inviteScreen.inviting + " fc " + inviteScreen.selectedFriendsCount);
                                inviteScreen.inviting = false;

                                if (Dashboard.messageHandler != null) {
                                    // The dashboard receives the total selected count under "no"
                                    // with message code 10920.
                                    JSONObject countData = new JSONObject();
                                    countData.put("no", inviteScreen.selectedFriendsCount);
                                    Message message = new Message();
                                    message.what = 10920;
                                    message.obj = countData;
                                    Dashboard.messageHandler.sendMessage(message);
                                }


                                inviteScreen.finish();
                                inviteScreen.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.inviteScreen.search.setText("");
    }

    @Override
    public void onCancel() {
        // Cancelling only informs the user; batchIndex and inviting are left unchanged.
        this.inviteScreen.showDialog("Message", "No friends invited.", "Ok");
    }

    @Override
    public void onError(FacebookException facebookException) {
        facebookException.printStackTrace();
    }
}
