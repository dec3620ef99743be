/*
 * Applies message 28's text to GetFreeChips' watch-video button, reaching the screen through the
 * FreeChipsHandler that built this runnable.
 */
package com.ixnodex;

import android.os.Message;

/**
 * Message 28 on GetFreeChips: the watch-video button shows the given text and is disabled and
 * dimmed (the opposite of message 30).
 */
class ButtonTextUpdater implements Runnable {
    final FreeChipsHandler handler;
    final Message msg;

    ButtonTextUpdater(FreeChipsHandler handler, Message msg) {
        this.handler = handler;
        this.msg = msg;
    }

    @Override
    public void run() {
        // String.valueOf turns a null obj into the text "null" instead of throwing.
        handler.chips.watchVideoButton.setText(String.valueOf(msg.obj));
        handler.chips.watchVideoButton.setEnabled(false);
        handler.chips.watchVideoButton.setAlpha(0.5f);
    }
}
