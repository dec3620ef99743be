/*
 * Handler callback for New_special_offer that sorts messages by their what code. For 1066, a JSON
 * reply whose flag is true opens Purchse_complete with the reply's data object. For 70, the
 * reply's message text is shown as a wait message. For 71, the progress view is reset to 0. Any
 * other code is copied and forwarded to Dashboard.messageHandler when one exists.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class NewSpecialOfferHandlerCallback implements Handler.Callback {
    final New_special_offer offer;

    NewSpecialOfferHandlerCallback(New_special_offer newSpecialOffer) {
        this.offer = newSpecialOffer;
    }

    public boolean handleMessage(Message message) {
        JSONObject json;
        // message.obj is read through toString as JSON. A false flag, a parse failure or a missing
        // key opens nothing; exceptions are printed.
        if (message.what == 1066) {
            try {
                json = new JSONObject(message.obj.toString());
                if (json.getBoolean("flag")) {
                    JSONObject data = json.getJSONObject("data");
                    Intent intent = new Intent(this.offer, Purchse_complete.class);
                    // The data object is passed as its JSON text, which Purchse_complete reads
                    // back with getStringExtra("data").
                    intent.putExtra("data", data.toString());
                    this.offer.startActivity(intent);
                    this.offer.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (message.what == 70) {
            try {
                json = new JSONObject(message.obj.toString());
                String string = json.getString("message");
                this.offer.showWaitMessage(string);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else if (message.what == 71) {
            this.offer.showProgress(0);
        } else if (message.what != 1066 && Dashboard.messageHandler != null) {
            Message obtain = new Message();
            // A fresh Message is filled with copyFrom rather than resending the original, because
            // the original is still being dispatched by its own Handler.
            obtain.copyFrom(message);
            Dashboard.messageHandler.sendMessage(obtain);
        }
        // Returning false lets the owning Handler's own handleMessage also run for every code.
        return false;
    }
}
