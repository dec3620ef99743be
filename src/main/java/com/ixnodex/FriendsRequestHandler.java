/*
 * Turns socket replies for the chips-request screen into changes on the Chipsrequest screen's
 * fields and views. A friend list fills screen.friends and the grid adapter, a failure or loader
 * code drives the loading display, and code 1 sends a game request for one friend. The handler
 * keeps no state of its own: friends, selectedStates, totalCount, pendingCount and requestPending
 * all live on the screen, so those fields must exist before messages arrive. It returns false for
 * every message.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.gift.Friend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler callback for the chips-request screen. Code 1094 fills the friend grid, 70 shows a
 * failure and 71 clears the loader. Any other code is copied on to PlayScreen.messageHandler when one
 * exists.
 */
class FriendsRequestHandler implements Handler.Callback {
    final Chipsrequest screen;

    FriendsRequestHandler(Chipsrequest chipsrequest) {
        screen = chipsrequest;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1094 carries a JSON reply whose data.ff array lists friends; if msg.obj does not
        // parse, the exception is only printed.
        if (msg.what == 1094) {
            try {
                screen.showLoadingResId(0);
                JSONObject response = new JSONObject(msg.obj.toString());

                JSONArray ffArray = response.getJSONObject("data")
                        .getJSONArray("ff");

                // An empty ff array leaves the selection state alone and shows the no-data text
                // instead of the grid.
                if (ffArray.length() > 0) {
                    screen.totalCount = ffArray.length();
                    // Every friend starts selected, so selectedStates is sized by the raw ff
                    // length and filled with true before the select-all box is refreshed; e.g. 3
                    // entries give {true, true, true}, counting entries later skipped for an
                    // absent or empty fid.
                    screen.selectedStates = new boolean[ffArray.length()];

                    for (int i = 0; i < screen.selectedStates.length; i++)
                        screen.selectedStates[i] = true;

                    screen.updateSelectAllCheck();

                    for (int i = 0; i < ffArray.length(); i++) {
                        // Only entries with a non-empty fid become Friend objects, with fid as
                        // caption, un as summary, pp as note and _id as url; getString throws if
                        // un, pp or _id is absent, which ends the loop and jumps to the catch.
                        if (ffArray.getJSONObject(i).has("fid")) {
                            if (!ffArray.getJSONObject(i).getString("fid").equals("")) {
                                Friend friend = new Friend();
                                friend.setCaption(ffArray.getJSONObject(i).getString("fid"));
                                friend.setSummary(ffArray.getJSONObject(i).getString("un"));
                                friend.setNote(ffArray.getJSONObject(i).getString("pp"));
                                friend.setUrl(ffArray.getJSONObject(i).getString("_id"));
                                friend.setSelected(true);
                                // This handler never clears screen.friends; each 1094 reply
                                // appends to it.
                                screen.friends.add(friend);
                            }
                        }
                    }

                    screen.gridView.setAdapter(null);
                    screen.adapter = screen.new FriendsAdapter(screen, screen.friends);
                    screen.gridView.setAdapter(screen.adapter);
                } else {
                    screen.showLoadingResId(1);
                    screen.gridView.setVisibility(View.GONE);
                    screen.noDataText.setVisibility(View.VISIBLE);
                    screen.searchField.setVisibility(View.INVISIBLE);
                    screen.askText.setVisibility(View.INVISIBLE);
                    screen.selectAllCheckBox.setVisibility(View.INVISIBLE);
                    screen.selectAllText.setVisibility(View.INVISIBLE);
                }
            } catch (Exception fpErr) {
                fpErr.printStackTrace();
            }
            // This second adapter rebuild runs even after a parse failure, so the grid shows
            // whatever friends were appended before the exception.
            try {
                screen.gridView.setAdapter(null);
                screen.adapter = screen.new FriendsAdapter(screen, screen.friends);
                screen.gridView.setAdapter(screen.adapter);
            } catch (Exception iaErr) {
                iaErr.printStackTrace();
            }
        } else if (msg.what == 70) {
            try {
                JSONObject failJson = new JSONObject(msg.obj.toString());
                String jsonMessage = failJson.getString("message");
                screen.showLoadingMessage(jsonMessage);
            } catch (JSONException jsonErr) {
                jsonErr.printStackTrace();
            }
        } else if (msg.what == 71) {
            screen.showLoadingResId(0);
        } else if (PlayScreen.messageHandler != null) {
            // A copy is sent because a Message that is being dispatched cannot be queued again.
            Message forwardMsg = new Message();
            forwardMsg.copyFrom(msg);
            PlayScreen.messageHandler.sendMessage(forwardMsg);
        }

        // Code 10 is checked after the chain above, so it has already been forwarded to
        // PlayScreen.messageHandler when that handler exists.
        if (msg.what == 10) {
            // Code 10 shows loader resource 63 and, when no friends are loaded, hides the grid and
            // search controls in favour of the no-data text, as an empty 1094 reply does.
            screen.showLoadingResId(63);
            if (screen.friends.size() <= 0) {
                screen.gridView.setVisibility(View.GONE);
                screen.noDataText.setVisibility(View.VISIBLE);
                screen.searchField.setVisibility(View.INVISIBLE);
                screen.askText.setVisibility(View.INVISIBLE);
                screen.selectAllCheckBox.setVisibility(View.INVISIBLE);
                screen.selectAllText.setVisibility(View.INVISIBLE);
            }
        }

        // Code 1 carries a friend's fid in msg.obj. pendingCount becomes the index of the first
        // friend whose caption matches, e.g. index 2 of 5 sets it to 2, and keeps its old value
        // when none matches.
        if (msg.what == 1) {
            screen.requestPending = false;
            String noDataMsg = msg.obj.toString();

            for (int i = 0; i < screen.friends.size(); i++) {
                if (screen.friends.get(i).getCaption().equals(noDataMsg)) {
                    screen.pendingCount = i;
                    break;
                }
            }

            screen.sendGameRequest(noDataMsg);
            return false;
        }

        return false;
    }
}
