/*
 * Shows its text through SlotMachine.showMessage on the owning handler's slot machine. It skips
 * null or empty text, since TextUtils.isEmpty treats both as empty.
 */
package com.ixnodex;

import android.text.TextUtils;

class SlotMachineMessageRunnable implements Runnable {
    final SlotMachineMessageHandler owner;
    final String text;

    SlotMachineMessageRunnable(SlotMachineMessageHandler slotMachineMessageHandler, String message) {
        this.owner = slotMachineMessageHandler;
        this.text = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.text)) {
            SlotMachine.showMessage(this.owner.slotMachine, this.text.toString());
        }
    }
}
