/*
 * Runnable that shows an alert with the given text and the type code B on the play screen held by
 * the handler.
 */
package com.ixnodex;

class ScreenAnimationRunnable implements Runnable {
    final PlayScreenHandler holder;
    final String text;

    ScreenAnimationRunnable(PlayScreenHandler fh, String text) {
        this.holder = fh;
        this.text = text;
    }

    @Override
    public void run() {
        this.holder.screen.showAlert(this.text, "B");
    }
}
