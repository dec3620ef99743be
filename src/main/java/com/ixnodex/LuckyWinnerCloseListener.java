/*
 * Closes the lucky-winner screen on click. It plays the click sound, dismisses the activity's
 * dialog through SocketManager when one is showing, and then finishes the activity.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class LuckyWinnerCloseListener implements View.OnClickListener {
    final Lucky_winner_ownuser activity;

    LuckyWinnerCloseListener(Lucky_winner_ownuser lucky_winner_ownuser) {
        this.activity = lucky_winner_ownuser;
    }

    @Override
    public void onClick(View view) {
        this.activity.gameManager.playClickSound();
        // Dismissal happens only when the dialog exists and is showing; finish runs either way.
        if (!(this.activity.dialog == null || !this.activity.dialog.isShowing())) {
            SocketManager.dismissDialogSafely(this.activity.dialog);
        }
        this.activity.finish();
    }
}
