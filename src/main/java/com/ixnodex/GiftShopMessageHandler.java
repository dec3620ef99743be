/*
 * Routes Handler messages for the gift shop by their what code: selecting a category, closing the
 * shop, showing a server message or reloading items. Codes 70 and 71 are consumed here, while 100,
 * 1009 and every other code are also copied and forwarded to the game screen's handler when one
 * exists. The method always returns false.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

class GiftShopMessageHandler implements Handler.Callback {
    final Activity_GiftShop shop;

    GiftShopMessageHandler(Activity_GiftShop activity_GiftShop) {
        this.shop = activity_GiftShop;
    }

    @Override
    public boolean handleMessage(Message message) {
        int i = 0;
        if (message.what == 100) {
            // A selection resets purchaseConfirmed, clears every category, then marks the one at
            // arg1, which must be a valid index into visibleCategories.
            this.shop.purchaseConfirmed = false;
            int intValue = message.arg1;
            while (i < this.shop.visibleCategories.size()) {
                this.shop.visibleCategories.get(i).setSelected(false);
                i++;
            }
            this.shop.visibleCategories.get(intValue).setSelected(

                    true);
            // The grid is rebuilt only after the selection flags are set.
            this.shop.refreshGiftGrid();
        }
        if (message.what == 1009) {
            Logger.log("Finish Gift");
            this.shop.finish();
            this.shop.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
        if (message.what == 70) {
            try {
                // obj is read as JSON text and only its "message" string is shown; bad JSON or a
                // null obj is printed and swallowed.
                String string = new JSONObject(message.obj.toString()).getString("message");
                this.shop.showMessage(string);
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
        if (message.what == 71) {
            this.shop.loadItems(0);
            return false;
        }
        // anything else is forwarded to the game screen
        if (PlayScreen.messageHandler == null) {
            return false;
        }
        // A fresh copy is sent because the incoming Message is still being dispatched and cannot
        // be queued again.
        Message forward = new Message();
        forward.copyFrom(message);
        PlayScreen.messageHandler.sendMessage(forward);
        return false;
    }
}
