/*
 * Forwards each message received on the settings side to the static Dashboard handler, when that
 * handler is set, by sending a copy.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

class DashboardMessageRelay implements Handler.Callback {
    final Setting setting;

    DashboardMessageRelay(Setting setting) {
        this.setting = setting;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (Dashboard.messageHandler != null) {
            // A fresh copy is sent because the incoming Message belongs to the dispatching Looper
            // and is recycled after handleMessage returns.
            Message copy = new Message();
            copy.copyFrom(message);
            Dashboard.messageHandler.sendMessage(copy);
        }
        // Returning false lets the owning Handler's own handleMessage run as well.
        return false;
    }
}
