/*
 * Handles the game request dialog's result when asking friends for chips. Each success reports the
 * chosen recipients to the server as an "askChips" GAME_REQUEST. In batch mode it then opens the
 * next pending batch or closes the screen. In single mode it deselects one friend and rebuilds the
 * grid. The search field is cleared after every onSuccess, even with a null result.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

class ChipsRequestCallback implements FacebookCallback<GameRequestDialog.Result> {
        final Chipsrequest chipsRequest;

        ChipsRequestCallback(Chipsrequest chipsRequest) {
            this.chipsRequest = chipsRequest;
        }

        @Override
        public void onSuccess(GameRequestDialog.Result result) {
            if (result != null) {
                try {
                    JSONObject reqData = new JSONObject();
                    JSONArray recipients = new JSONArray(result.getRequestRecipients());
                    // "to" holds whatever mapToIds returns for the recipient list, and reqId is
                    // the fixed secondary app id, not the dialog's request id.
                    reqData.put("to", chipsRequest.mapToIds(recipients));
                    reqData.put("reqId", PreferenceManager.facebookAppIdSecondary);
                    reqData.put("t", "askChips");
                    RequestSender.send(reqData, RequestType.GAME_REQUEST);
                    Logger.log("Invite friends id " + reqData.toString());

                    // In batch mode chunkIndex advances before the check. With chunkCount 3, the
                    // first success sends batch 1, the second sends batch 2, and the third makes
                    // the index 3 and closes the screen.
                    if (chipsRequest.requestPending) {
                        try {
                            chipsRequest.chunkIndex++;
                            if (chipsRequest.chunkCount > chipsRequest.chunkIndex) {
                                // With pendingChunks empty, nothing more is sent and the screen
                                // stays open.
                                if (chipsRequest.pendingChunks.length() > 0) {
                                    String nextBatch = chipsRequest.pendingChunks.get(chipsRequest.chunkIndex).toString();
                                    chipsRequest.sendGameRequest(nextBatch);
                                }
                            } else {
                                if (chipsRequest.requestPending) {
                                    chipsRequest.finish();
                                    chipsRequest.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // In single mode, the friend at pendingCount is deselected, and a new
                        // FriendsAdapter is attached so the grid redraws.
                        chipsRequest.friends.get(chipsRequest.pendingCount).setSelected(false);
                        chipsRequest.gridView.setAdapter(null);
                        chipsRequest.adapter = chipsRequest.new FriendsAdapter(chipsRequest, chipsRequest.friends);
                        chipsRequest.gridView.setAdapter(chipsRequest.adapter);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            chipsRequest.searchField.setText("");
        }

        @Override
        public void onCancel() {
            // A cancel only shows a dialog, while an error is only printed.
            chipsRequest.showMessageDialog("Alert ", "You cancelled ask for chips.", "Ok");
        }

        @Override
        public void onError(FacebookException error) {
            error.printStackTrace();
        }


    }
