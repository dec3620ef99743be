/*
 * Handler callback for the free-chips screen. Keyed on msg.what, it turns server and video
 * messages into dialogs, toasts, a button reset or an offerwall start. Reward replies choose their
 * dialog text from the title in the reply's data object, but the chip amount comes from shared app
 * state, not from the reply. Codes that fall to the last chain's else are copied and forwarded to
 * the play screen's static handler when one exists. The callback returns false, so the handler's
 * own handleMessage still runs afterwards.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

class FreeChipsHandler implements Handler.Callback {
    final GetFreeChips chips;

    FreeChipsHandler(GetFreeChips chips) {
        this.chips = chips;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1063) {
                Logger.log("GETTTTTTTTTTTTTTTT FREEEEEEEEEEEEEEEEE CHIIIIIIIIIIIIIIIPS => " + msg.obj.toString());
                try {
                    // Expects a JSON object with a nested "data" object that holds the title under
                    // "t". Any parse error is printed and no dialog appears. Titles are compared
                    // ignoring case, and an unknown title shows nothing.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    String title = data.getString("t");
                    if (title.equalsIgnoreCase("FB Post Bonus")) {
                        chips.showMessageDialog( "Thanks for Sharing...",
                                "You have been rewarded\n"
                                        + chips.appState.fbPostBonusChips
                                        + " Chips !");
                    } else if (title.equalsIgnoreCase("FB Like Bonus")) {
                        chips.showMessageDialog( "Thanks for Like...",
                                "You have been rewarded \n" + chips.appState.fbLikeBonusChips + " Chips !");
                    } else if (title.equalsIgnoreCase("Video Reward")) {
                        chips.showMessageDialog( "Video Rewards",
                                chips.appState.videoRewardChips + " Chips credited in your account. Watch more videos to get more FREE Chips!");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        }
        if (msg.what == 30) {
                // Puts the watch button back to enabled, full opacity and its default label.
                chips.watchVideoButton.setEnabled(true);
                chips.watchVideoButton.setAlpha(1.0f);
                chips.watchVideoButton.setText("Watch Video");
        }
        if (msg.what == 565656) {
                chips.showMessageDialog(
                        "Video Rewards", "Failed to load Video, Please try again later!");
        }
        // This chain is separate from the checks above, so its final else also forwards codes
        // 1063, 30 and 565656 after they have been handled here.
        if (msg.what == 28) {
                chips.runOnUiThread(new ButtonTextUpdater(this, msg));
        } else if (msg.what == 70) {
                try {
                    JSONObject reply = new JSONObject(msg.obj.toString());
                    String text = reply.getString("message");
                    chips.showToast(text);
                } catch (JSONException exception2) {
                    exception2.printStackTrace();
                }
        } else if (msg.what == 71) {
                chips.startOfferwallAt(0);
        } else {
                // Anything not handled here goes on to the play screen
                if (PlayScreen.messageHandler != null) {
                    Message indialog = new Message();
                    // A fresh Message gets a copy of the fields, because the incoming one is still
                    // being dispatched and Android refuses to send a message that is in use.
                    indialog.copyFrom(msg);
                    PlayScreen.messageHandler.sendMessage(indialog);
                }
        }
        return false;
    }
}
