/*
 * Handles video poker server messages by what code, using separate if blocks so a code runs every
 * block that matches it. 39 toasts a reconnect notice; 40 toasts and finishes the screen; 55 shows
 * a hand result or resets the hand; 56 deals cards or shows an alert; 1063 shows chips added for
 * this game; 1065 opens the store; 70 toasts a server message. It returns false for every message.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import utils.Logger;
import android.view.View;

class VideoPokerMessageHandler implements Handler.Callback {
    final VideoPoker poker;

    VideoPokerMessageHandler(VideoPoker videoPoker) {
        this.poker = videoPoker;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 39) {
            this.poker.showToast(this.poker.getResources().getString(R.string.Re_establishing_lost_connection));
        }
        // Code 40 matches this block and the next one, so showToastResource(1) is called in both
        // before finish(); code 71 only gets this call.
        if (message.what == 40 || message.what == 71) {
            this.poker.showToastResource(1);
        }
        if (message.what == 40) {
            this.poker.showToastResource(1);
            this.poker.finish();
        }
        if (message.what == 55) {
            try {
                this.poker.showToastResource(1);
                JSONObject reply = new JSONObject(message.obj.toString());
                // A false flag clears held cards, hides every hold marker, resets the button text,
                // listeners, win visibility and hand, and then shows the server's msg in an alert.
                if (!reply.getBoolean("flag")) {
                    this.poker.heldCards = new ArrayList();
                    for (int j = 0; j < this.poker.holdImages.length; j++) {
                        this.poker.holdImages[j].setVisibility(View.INVISIBLE);
                    }
                    this.poker.drawButton.setText("Draw");
                    this.poker.setupListeners(1);
                    this.poker.setWinVisibility(4);
                    this.poker.clickCardsText.setVisibility(View.INVISIBLE);
                    this.poker.resetHand(0);
                    this.poker.showDialog("Alert", reply.getString("msg"), 0);
                } else {
                    // On success the raw message text is passed on unparsed, and showResult reads
                    // it itself.
                    this.poker.showResult(message.obj.toString());
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        if (message.what == 1063) {
            try {
                // Only the nested data object is read, and its t field must equal "Video Poker",
                // so additions for other games are ignored.
                JSONObject jsonObject = new JSONObject(message.obj.toString()).getJSONObject("data");
                Logger.log("<<<<<<<<< Chips UC 1111 00" + this.poker.settings.lastChips);
                if (jsonObject.getString("t").equals("Video Poker")) {
                    Logger.log("<<<<<<<<< Chips UC 1111 22 " + this.poker.settings.lastChips);
                    // The balance is saved into lastChipCount just before showChipAdd is called
                    // with it.
                    this.poker.lastChipCount = this.poker.settings.lastChips;
                    this.poker.showChipAdd(jsonObject.getLong("addedChips"), this.poker.settings.lastChips, 1, 1);
                }
            } catch (Exception e8) {
                e8.printStackTrace();
            }
        }
        if (message.what == 56) {
            try {
                this.poker.showToastResource(1);
                JSONObject reply = new JSONObject(message.obj.toString());
                if (!reply.getBoolean("flag")) {
                    // Error code "1020", compared ignoring case, selects dialog mode 1; every
                    // other code uses mode 0.
                    if (reply.getString("errorCode").equalsIgnoreCase("1020")) {
                        this.poker.showDialog("Alert", reply.getString("msg"), 1);
                    } else {
                        this.poker.showDialog("Alert", reply.getString("msg"), 0);
                    }
                    this.poker.setupListeners(1);
                } else {
                    // On success, input is blocked: the close, draw and card listeners are removed
                    // and both buttons are dimmed to half alpha, all before drawInProgress is set
                    // and the cards are dealt from the message.
                    this.poker.resetHand(0);
                    this.poker.setupListeners(0);
                    this.poker.closeButton.setOnClickListener(null);
                    this.poker.drawButton.setOnClickListener(null);
                    for (int card = 0; card < this.poker.cardImages.length; card++) {
                        this.poker.cardImages[card].setOnClickListener(null);
                    }
                    this.poker.closeButton.setAlpha(0.5f);
                    this.poker.drawButton.setAlpha(0.5f);
                    this.poker.drawInProgress = true;
                    this.poker.dealCards(message.obj.toString());
                }
            } catch (Exception e9) {
                e9.printStackTrace();
            }
        }
        if (message.what == 1065) {
            // This toast is shown before parsing, so it appears even when the JSON is invalid.
            this.poker.showToastResource(26);
            try {
                JSONObject jsonObject2 = new JSONObject(message.obj.toString());
                // The store data is cached in preferences and also passed to Store as the DATA
                // extra string, with isTableScreen false.
                this.poker.settings.preferenceStore.setStoreData(jsonObject2);
                Intent launchIntent = new Intent(this.poker, Store.class);
                launchIntent.putExtra("DATA", jsonObject2.toString());
                launchIntent.putExtra("isTableScreen", false);
                this.poker.startActivity(launchIntent);
                // Store opens with the scale-in animation, and R.anim.none is used for this
                // screen's exit.
                this.poker.overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        }
        if (message.what == 70) {
            try {
                // Only the JSON's message field is shown; if it is missing, a JSONException is
                // thrown and logged.
                this.poker.postToast(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e11) {
                e11.printStackTrace();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
