/*
 * Handler callback for the coin purchase screen that reacts to numbered messages whose JSON
 * payload arrives as message.obj text. Codes 70 and 71 update the UI, 1066 opens the
 * purchase-complete screen, and 2008 starts a billing flow. After any branch, the message is
 * forwarded to the play screen's handler when one is registered.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class CoinPerMessageHandler implements Handler.Callback {
    final Coin_per coinPer;

    CoinPerMessageHandler(Coin_per coin) {
        this.coinPer = coin;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes 70 and 71 exclude each other, but every later check is a separate if, so each
        // message is still tested against 1066 and 2008.
        if (message.what == 70) {
            try {
                this.coinPer.postUpdateToUi(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.coinPer.onPurchaseResult(0);
        }
        if (message.what == 1066) {
            try {
                JSONObject object = new JSONObject(message.obj.toString());
                // A false flag opens nothing; a missing flag or data field throws JSONException,
                // which is only logged.
                if (object.getBoolean("flag")) {
                    JSONObject payment = object.getJSONObject("data");
                    Intent intent = new Intent(this.coinPer, Purchse_complete.class);
                    intent.putExtra("data", payment.toString());
                    this.coinPer.startActivity(intent);
                    this.coinPer.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // arg1 is the index of the pack to buy
        if (message.what == 2008) {
            int i = message.arg1;
            // arg1 must be a valid index into inAppIds, because this check runs before the try. An
            // empty id at that index launches nothing, and launch failures are only logged.
            if (this.coinPer.billingHelper != null && this.coinPer.inAppIds[i].length() > 0) {
                try {
                    this.coinPer.billingHelper.launchPurchaseFlow(this.coinPer, this.coinPer.inAppIds[i], 10001, this.coinPer.billingConnectListener);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Forward every message to the play screen as well
        if (PlayScreen.messageHandler != null) {
            // A fresh Message is needed because the received one is still owned by its looper
            // during dispatch; copyFrom copies its fields into the new one.
            Message msg = new Message();
            msg.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(msg);
        }
        // Returning false lets the owning Handler's own handleMessage run as well.
        return false;
    }
}
