/*
 * Runnable that logs the loader text and shows it through the slot machine's helper. String
 * concatenation shows a null message as the text "null".
 */
package com.ixnodex;

import utils.Logger;

class ShowLoaderRunnable2 implements Runnable {
    final SlotMachine machine;
    final String message;

    ShowLoaderRunnable2(SlotMachine slotMachine, String loaderText) {
        this.machine = slotMachine;
        this.message = loaderText;
    }

    @Override
    public void run() {
        Logger.log("<<<< SHOW LOADER IN PLAYING SCREEN:: " + this.message);
        this.machine.helper.showLoader("" + this.message);
    }
}
