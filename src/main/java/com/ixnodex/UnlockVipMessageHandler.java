/*
 * Handles server messages for the VIP unlock screen by their "what" code. Code 1066 carries a JSON
 * reply: when its "flag" is true, the VIP state is reset, the "data" object is passed to
 * Purchase_private, and this screen closes. Code 2032 stores new VIP info in the preference store
 * and rebinds the product views. Returning false lets the Handler process the message as well.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class UnlockVipMessageHandler implements Handler.Callback {
    final Activity_UnlockVIP unlockVip;

    UnlockVipMessageHandler(Activity_UnlockVIP activity_UnlockVIP) {
        this.unlockVip = activity_UnlockVIP;
    }

    public boolean handleMessage(Message message) {
        if (message.what == 1066) {
            try {
                // The toast is shown before the reply is parsed, so it appears even if parsing
                // fails or "flag" is false.
                this.unlockVip.showToast(2);
                JSONObject mainData = new JSONObject(message.obj.toString());
                if (mainData.getBoolean("flag")) {
                    JSONObject obj = mainData.getJSONObject("data");
                    // vipState is reset to 0 and the flow is marked started before
                    // Purchase_private launches.
                    this.unlockVip.appData.vipState = 0;
                    this.unlockVip.appData.vipFlowStarted = true;
                    Intent captain = new Intent(this.unlockVip, Purchase_private.class);
                    // The "data" object goes on as a string, so the next screen must parse it
                    // again.
                    captain.putExtra("data", obj.toString());
                    this.unlockVip.startActivity(captain);
                    this.unlockVip.finish();
                    this.unlockVip.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (message.what == 2032) {
            try {
                this.unlockVip.showToast(38);
                // The stored info is replaced before bindProductData runs, so the views are built
                // from the new object. A parse failure leaves the old object in place.
                this.unlockVip.appData.preferenceStore.vipInfo = new JSONObject(message.obj.toString());
                this.unlockVip.bindProductData();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }
}
