/*
 * Click handler for getting chips from the out-of-chips screen. It animates the view, plays the
 * click sound and closes any showing watch dialog. It then marks a dialog as pending, shows the
 * loading indicator and asks the dashboard's static handler for message 3487.
 */
package com.ixnodex;

import android.os.Message;
import android.view.View;

import utils.SocketManager;

class OutOfChipsGetChipsListener implements View.OnClickListener {
    final Out_of_Chips outOfChips;

    OutOfChipsGetChipsListener(Out_of_Chips out_of_Chips) {
        this.outOfChips = out_of_Chips;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.outOfChips.buttonAnimation);
        this.outOfChips.soundManager.playClickSound();
        if (!(this.outOfChips.watchDialog == null || !this.outOfChips.watchDialog.isShowing())) {
            SocketManager.dismissDialogSafely(this.outOfChips.watchDialog);
        }
        // With dialogPending set, a later 565656 message in the out-of-chips handler reopens the
        // watch dialog.
        this.outOfChips.dialogPending = true;
        this.outOfChips.loadingIndicator.show();
        Message message = new Message();
        message.what = 3487;
        // If no dashboard handler exists, no request is sent while the loading indicator stays
        // visible.
        if (Dashboard.messageHandler != null) {
            Dashboard.messageHandler.sendMessage(message);
        }
    }
}
