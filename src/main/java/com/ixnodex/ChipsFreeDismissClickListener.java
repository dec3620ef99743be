/*
 * Click handler for Chips_free. It plays the button animation on the pressed view, plays the click
 * sound, and dismisses the message dialog through SocketManager only when the dialog exists and is
 * showing.
 */
package com.ixnodex;

import android.view.View;
import utils.SocketManager;

class ChipsFreeDismissClickListener implements View.OnClickListener {
    final Chips_free chipsFree;

    ChipsFreeDismissClickListener(Chips_free chips_free) {
        this.chipsFree = chips_free;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.chipsFree.buttonAnimation);
        this.chipsFree.soundPlayer.playClickSound();
        if (this.chipsFree.messageDialog != null && this.chipsFree.messageDialog.isShowing()) {
            SocketManager.dismissDialogSafely(this.chipsFree.messageDialog);
        }
    }
}
