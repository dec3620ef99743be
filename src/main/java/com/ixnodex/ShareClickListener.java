/*
 * Button handler for ShareWithFriends' message dialog: plays the press animation and sound, then
 * dismisses the dialog through SocketManager.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ShareClickListener implements View.OnClickListener {
    final ShareWithFriends friendsScreen;

    ShareClickListener(ShareWithFriends friends) {
        friendsScreen = friends;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(friendsScreen.buttonAnimation);
        friendsScreen.soundManager.playGenericWinSound();
        SocketManager.dismissDialogSafely(friendsScreen.messageDialog);
    }
}
