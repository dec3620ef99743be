/*
 * Handles clicks on the buddies screen. Each click plays the screen's button animation on the
 * tapped view and a click sound, then closes the screen's dialog through
 * SocketManager.dismissDialogSafely.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class BuddiesClickListener implements View.OnClickListener {
    private final Activity_Buddies buddies;

    BuddiesClickListener(Activity_Buddies activity_buddies) {
        buddies = activity_buddies;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(buddies.buttonAnimation);
        buddies.sessionManager.playClickSound();
        SocketManager.dismissDialogSafely(buddies.dialog);
    }
}
