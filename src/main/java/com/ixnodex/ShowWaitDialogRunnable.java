/*
 * Shows the play screen's progress dialog with the localized PleaseWait string.
 */
package com.ixnodex;

class ShowWaitDialogRunnable implements Runnable {
    final PlayScreen screen;
    ShowWaitDialogRunnable(PlayScreen screen) {
        this.screen = screen;
    }
    @Override
    public void run() {
        screen.showProgressDialog(screen.getResources().getString(R.string.PleaseWait));
    }
}
