/*
 * Routes Handler messages for the web activity by what code: it shows a reconnect notice, reloads
 * the offer, completes a purchase, or shows a spinner. Every other code is passed on to the
 * dashboard's static handler. A completed purchase takes one of two paths, depending on whether
 * the server data names a Spinner.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;

class WebActivityHandler implements Handler.Callback {
    final WebActivitythree activity;

    WebActivityHandler(WebActivitythree activitythree) {
        this.activity = activitythree;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 39) {
            this.activity.showMessage("Re establishing lost connection.");
        } else if (message.what == 40 || message.what == 1006) {
            this.activity.loadOffer(1);
        } else if (message.what == 1066) {
            // Code 1066 calls loadOffer(2) before parsing, so the reload happens even when the
            // reply is malformed or flag is false.
            this.activity.loadOffer(2);
            try {
                JSONObject jsonObject = new JSONObject(message.obj.toString());
                if (jsonObject.getBoolean("flag")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    this.activity.appData.purchaseState = 0;
                    String spinner;
                    String orderId;
                    Intent intent;
                    // A non-blank Spinner posts a spinner event keyed by productId and
                    // spinnerSuffix joined with an underscore, then requests purchase and spinner
                    // refreshes; the activity stays open.
                    if (data.has("Spinner") && !data.getString("Spinner").equalsIgnoreCase("")) {
                        spinner = data.getString("Spinner");
                        orderId = data.getString("OrderId");
                        try {
                            this.activity.appData.postSpinnerEvent(spinner, 0, orderId, this.activity.productId + "_" + this.activity.spinnerSuffix, this.activity.offerPrefix, -1);
                            RequestSender.send(new JSONObject(), RequestType.purchaseRefresh);
                            RequestSender.send(new JSONObject(), RequestType.spinnerRefresh);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        // Without a Spinner, the purchase data opens Purchse_complete and this
                        // activity finishes, so that screen replaces it.
                        JSONObject purchaseData = jsonObject.getJSONObject("data");
                        intent = new Intent(this.activity, Purchse_complete.class);
                        intent.putExtra("data", purchaseData.toString());
                        this.activity.startActivity(intent);
                        this.activity.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                        this.activity.finish();
                    }
                }
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        } else if (message.what == 41) {
            try {
                // Only the data object of the payload is kept; it is wrapped again under a data
                // key before being passed to showSpinner.
                this.activity.showSpinner(new JSONObject().put("data", new JSONObject(message.obj.toString()).getJSONObject("data")).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A Message being dispatched is still in use and cannot be queued again, so a copy is
            // forwarded. The copy is dropped when Dashboard has no handler.
            Message forwarded = new Message();
            forwarded.copyFrom(message);
            if (Dashboard.messageHandler != null) {
                Dashboard.messageHandler.sendMessage(forwarded);
            }
        }
        return false;
    }
}
