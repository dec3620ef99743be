/*
 * On click, animates the tapped view with the request screen's button animation, plays the generic
 * win sound, and dismisses the message dialog through SocketManager.dismissDialogSafely.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ChipsRequestClickListener2 implements View.OnClickListener {
    final Chipsrequest chipsRequest;

    ChipsRequestClickListener2(Chipsrequest chipsrequest) {
        this.chipsRequest = chipsrequest;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.chipsRequest.buttonAnimation);
        this.chipsRequest.clickEffect.playGenericWinSound();
        SocketManager.dismissDialogSafely(this.chipsRequest.messageDialog);
    }
}
