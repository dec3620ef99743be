/*
 * Dispatches lucky-draw Handler messages by their what code. 1100 parses winner data; 1101 and
 * 1102 parse the draw and click the winner tab when openFlag is set; 2032 stores the plans JSON
 * and reloads buy plans, billing and cards; 70 shows a message dialog; 71 resets the sound level.
 * Every code other than 70, 71, 2032 and 1066, including 1100 to 1102, is also copied to
 * Dashboard's static handler when that handler exists.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import utils.Logger;

class LuckyDrawMessageHandler implements Handler.Callback {
    final Activity_LuckyDraw drawActivity;

    LuckyDrawMessageHandler(Activity_LuckyDraw drawScreen) {
        this.drawActivity = drawScreen;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1100) {
            try {
                // Sound level is set to 0 before parsing, so it still changes if parsing throws.
                this.drawActivity.setSoundLevel(0);
                this.drawActivity.parseWinnerData(message.obj.toString());
                Logger.log("LLLLL:" + message.obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (message.what == 1101 || message.what == 1102) {
            try {
                this.drawActivity.setSoundLevel(0);
                this.drawActivity.parseLuckyDraw(message.obj.toString());
                Logger.log("<<<<< check lucky darw open from" + this.drawActivity.openFlag);
                if (this.drawActivity.openFlag) {
                    // performClick runs the tab's own click handling as if the user had tapped it.
                    this.drawActivity.winnerTab.performClick();
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        if (message.what == 2032) {
            try {
                Logger.log("OOOOOOOOOOOOOO:" + message.obj.toString());
                this.drawActivity.config.preferenceStore.plans = new JSONObject(message.obj.toString());
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            // These three calls run even when parsing fails, in which case they use the plans
            // stored earlier.
            this.drawActivity.loadBuyPlan();
            this.drawActivity.initBilling();
            this.drawActivity.loadCardsFromPrefs();
        }
        if (message.what == 70) {
            try {
                this.drawActivity.showMessageDialog(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
        } else if (message.what == 71) {
            this.drawActivity.setSoundLevel(0);
        } else if (!(Dashboard.messageHandler == null || message.what == 2032 || message.what == 1066)) {
            // forward everything else to the dashboard
            Message forwarded = new Message();
            // A fresh copy is sent because the Message being handled still belongs to its own
            // Handler and cannot be enqueued again.
            forwarded.copyFrom(message);
            Dashboard.messageHandler.sendMessage(forwarded);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
