package com.ixnodex;

/**
 * Shows the given text as an alert of type "B" on the play screen when run.
 */
class ScreenAnimationRunnable implements Runnable {
    final Fh holder;
    final String text;

    ScreenAnimationRunnable(Fh fh, String text) {
        this.holder = fh;
        this.text = text;
    }

    @Override
    public void run() {
        this.holder.screen.showAlert(this.text, "B");
    }
}
