/*
 * Routes socket messages for the WebActivitytwo offer screen by message code, parsing JSON
 * payloads from the string form of message.obj. Any code not handled here is copied and passed to
 * Dashboard.messageHandler when that handler exists, and dropped otherwise. The purchase-result
 * branch clears app.purchaseState before choosing between a spinner reward and the
 * Purchse_complete pop-up. A payload that fails to parse is printed and that branch does nothing
 * more.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;

/**
 * Message router of the promo web offer (WebActivitytwo), the same as WebActivitythree's: loader
 * text and results, a verified purchase opens Purchse_complete (or the spinner), anything else goes
 * on to the lobby.
 */
class UiHandlerCallback implements Handler.Callback {
    final WebActivitytwo activity;

    UiHandlerCallback(WebActivitytwo activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Code 70 carries a JSON object whose "message" string becomes the loader text; a missing
        // key throws JSONException and nothing is shown.
        if (message.what == 70) {
            try {
                activity.showMessageOnUi(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71 || message.what == 40 || message.what == 1006) {
            activity.handleResult(1);
        } else if (message.what == 1066) {
            // handleResult(2) runs before parsing, so the wait ends even when the reply fails to
            // parse or its "flag" is false.
            activity.handleResult(2);
            try {
                JSONObject reply = new JSONObject(message.obj.toString());
                if (reply.getBoolean("flag")) {
                    JSONObject data = reply.getJSONObject("data");
                    activity.app.purchaseState = 0;
                    // A non-empty "Spinner" value sends the spinner event with the order id, then
                    // asks the server to refresh purchases and the spinner. A missing or empty
                    // value opens the completion pop-up with the whole "data" object instead.
                    if (data.has("Spinner") && !data.getString("Spinner").equalsIgnoreCase("")) {
                        activity.app.postSpinnerEvent(data.getString("Spinner"), 0, data.getString("OrderId"), "", "", -1);
                        RequestSender.send(new JSONObject(), RequestType.PURCHASE_REFRESH);
                        RequestSender.send(new JSONObject(), RequestType.SPINNER_REFRESH);
                    } else {
                        Intent intent = new Intent(activity, Purchse_complete.class);
                        intent.putExtra("data", data.toString());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 41) {
            try {
                Intent intent = new Intent(activity, Activity_Spinner.class);
                // For code 41, the reply's "data" object is wrapped again as {"data": ...} before
                // it becomes the "data" extra.
                intent.putExtra("data", new JSONObject().put("data", new JSONObject(message.obj.toString()).getJSONObject("data")).toString());
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (Dashboard.messageHandler != null) {
            // A new Message is needed because the one being handled is still in use by this
            // dispatch and is recycled after it; copyFrom carries over what, arg1, arg2, obj and
            // data.
            Message forwarded = new Message();
            forwarded.copyFrom(message);
            Dashboard.messageHandler.sendMessage(forwarded);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
