/*
 * Handles messages for the store screen. Code 2009 starts a billing purchase for the item whose
 * index is in arg1. Code 1066 opens the purchase-complete screen when the JSON "flag" is true.
 * Code 70 shows a message and 71 plays a sound. Every other code, including 2009 and 1066 after
 * their own handling, is copied and forwarded to PlayScreen's static handler when one exists.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class StoreMessageHandler implements Handler.Callback {
    final Store store;
    StoreMessageHandler(Store store) {
        this.store = store;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // start buying the item at the given position
        if (msg.what == 2009) {

            // arg1 indexes itemInAppIds; an index outside the array throws and is caught below.
            int coin_pos = msg.arg1;
            try {
                if (store.billingHelper != null) {

                    store.billingHelper.launchPurchaseFlow(store, store.itemInAppIds[coin_pos], 10001, store.purchaseListener);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (msg.what == 1066) {
            try {
                JSONObject jobject = new JSONObject(msg.obj.toString());
                boolean flag = jobject.getBoolean("flag");
                if (flag) {
                    JSONObject obj = jobject.getJSONObject("data");
                    Intent intent = new Intent(store, Purchse_complete.class);
                    intent.putExtra("data", obj.toString());
                    store.startActivity(intent);
                    store.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.what == 70) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                String message = jsonObject.getString("message");
                store.showProgressMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 71) {
            store.playSoundEffect(0);
        } else if (PlayScreen.messageHandler != null) {
            // forward everything else to the play screen
            Message msg2 = new Message();
            msg2.copyFrom(msg);
            PlayScreen.messageHandler.sendMessage(msg2);
        }
        return false;
    }
}
