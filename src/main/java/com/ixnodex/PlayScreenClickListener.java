/*
 * Click listener that closes the play screen's popup dialog through
 * SocketManager.dismissDialogSafely, whichever view was clicked.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class PlayScreenClickListener implements View.OnClickListener {
    final PlayScreen screen;

    PlayScreenClickListener(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    @Override
    public void onClick(View v) {
        SocketManager.dismissDialogSafely(screen.popupDialog);
    }
}
