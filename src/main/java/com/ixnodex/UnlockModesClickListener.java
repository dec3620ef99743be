/*
 * Button handler on the unlock-modes screen. After press feedback it sends message code 5 to the
 * dashboard's static handler, finishes with the exit animation and has SocketManager dismiss its
 * login dialog.
 */
package com.ixnodex;

import android.os.Message;
import android.view.View;

import utils.SocketManager;

class UnlockModesClickListener implements View.OnClickListener {
    final UnlockNewModes modes;

    UnlockModesClickListener(UnlockNewModes modes) {
        this.modes = modes;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(modes.pressAnimation);
        modes.clickSound.playClickSound();
        Message msg = new Message();
        msg.what = 5;
        Dashboard.messageHandler.sendMessage(msg);
        modes.finish();
        modes.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit1);
        SocketManager.dismissDialogSafely(modes.loginDialog);
    }
}
