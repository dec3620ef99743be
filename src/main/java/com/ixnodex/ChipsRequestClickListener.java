/*
 * Click handler for the chips request screen. It animates the tapped view, plays the click
 * effect's sound, then closes the alert dialog through SocketManager.dismissDialogSafely.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ChipsRequestClickListener implements View.OnClickListener {
    private final Chipsrequest chipsRequest;

    ChipsRequestClickListener(Chipsrequest chipsrequest) {
        chipsRequest = chipsrequest;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(chipsRequest.buttonAnimation);
        chipsRequest.clickEffect.playClickSound();
        SocketManager.dismissDialogSafely(chipsRequest.alertDialog);
    }
}
