/*
 * Handler callback for the VIP center. Code 70 shows the message text and 71 hides the loader.
 * Code 1065 caches the store data and opens the Store screen with it, and 16 caches the coin data
 * and opens the coin screen. Both screen-opening paths hide the loader before parsing, so it
 * clears even when the JSON is invalid.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class NewVipCenterMessageHandler implements Handler.Callback {
    final new_Vip_center vipCenter;

    NewVipCenterMessageHandler(new_Vip_center vipCenter2) {
        this.vipCenter = vipCenter2;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            try {
                this.vipCenter.showVipMessage(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.vipCenter.showLoader(0);
        }
        if (message.what == 1065) {
            this.vipCenter.showLoader(0);
            try {
                JSONObject jsonObject = new JSONObject(message.obj.toString());
                // The data is cached before the Store screen opens; an invalid reply fails at
                // parsing, so neither step happens.
                this.vipCenter.appConfig.preferenceStore.setStoreData(jsonObject);
                Intent storeIntent = new Intent(this.vipCenter, Store.class);
                storeIntent.putExtra("DATA", jsonObject.toString());
                storeIntent.putExtra("isTableScreen", false);
                storeIntent.putExtra(utils.GameSettings.openFromKey, false);
                this.vipCenter.startActivity(storeIntent);
                this.vipCenter.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // The reply is parsed and cached with setCoinPerData before the Coin_per screen opens.
        if (message.what == 16) {
            this.vipCenter.showLoader(0);
            try {
                JSONObject jsonObject2 = new JSONObject(message.obj.toString());
                this.vipCenter.appConfig.preferenceStore.setCoinPerData(jsonObject2);
                if (message.obj.toString().length() > 0) {
                    Intent chipIntent = new Intent(this.vipCenter, Coin_per.class);
                    // The raw message text, not the parsed object, is passed as OBJ.
                    chipIntent.putExtra("OBJ", message.obj.toString());
                    chipIntent.putExtra(utils.GameSettings.openFromKey, false);
                    this.vipCenter.startActivity(chipIntent);
                    this.vipCenter.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
