/*
 * Handler callback that copies each message it receives and forwards the copy to the play screen's
 * static handler, dropping it when that handler is null. It returns false, so default handling
 * still follows.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

class PurchaseCompleteHandler implements Handler.Callback {
    final Purchse_complete activity;

    PurchaseCompleteHandler(Purchse_complete purchse_complete) {
        this.activity = purchse_complete;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (PlayScreen.messageHandler != null) {
            Message obj1 = new Message();
            obj1.copyFrom(msg);
            PlayScreen.messageHandler.sendMessage(obj1);
        }
        return false;
    }
}
