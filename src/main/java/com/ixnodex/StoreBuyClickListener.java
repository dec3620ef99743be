/*
 * Click handler for a store purchase button. It plays feedback, reports a purchase event for the
 * pending price if one is set, and then closes the store's message dialog if it is showing.
 */
package com.ixnodex;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class StoreBuyClickListener implements View.OnClickListener {

    final Store store;

    StoreBuyClickListener(Store store) {
        this.store = store;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(store.buttonPressAnim);
        store.controller.playGenericWinSound();

        JSONObject object = new JSONObject();
        try {
            // The event is sent only for a non-null, non-empty pendingSource, sent as price with
            // det set to android. A JSONException from put is printed and skips the send, but the
            // dialog is still closed.
            if (store.pendingSource != null && store.pendingSource.length() > 0) {
                object.put("det", "android");
                object.put("price", store.pendingSource);
                RequestSender.send(object, RequestType.PURCHASE_EVENT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Dismissal runs whether or not an event was sent, and only when the dialog exists and is
        // showing.
        if (store.messageDialog != null && store.messageDialog.isShowing()) {
            SocketManager.dismissDialogSafely(store.messageDialog);
        }
    }
}
