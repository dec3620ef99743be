/*
 * Reacts to two message codes for the new game promotion screen. Code 39 sends a track entry with
 * the Re_establishing_lost_connection string, and code 40 calls trackAction with 1. Other codes do
 * nothing.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

class NewGameMessageHandler implements Handler.Callback {
    final NewGameProm prom;

    NewGameMessageHandler(NewGameProm newGameProm) {
        this.prom = newGameProm;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 39) {
            this.prom.sendTrack(this.prom.getResources().getString(R.string.Re_establishing_lost_connection));
        }
        if (message.what == 40) {
            this.prom.trackAction(1);
        }
        // Returning false lets the owning Handler's handleMessage run too.
        return false;
    }
}
