/*
 * Handles a tap that leads from the buddies dialog to the store. It animates the tapped view,
 * plays the click sound, calls openStore and then dismisses the dialog.
 */
package com.ixnodex;

import android.view.View;

class ActivityBuddiesFriendClickListener implements View.OnClickListener {
    final Activity_Buddies buddies;

    ActivityBuddiesFriendClickListener(Activity_Buddies buds) {
        this.buddies = buds;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.buddies.buttonAnimation);
        this.buddies.sessionManager.playClickSound();
        this.buddies.openStore();
        utils.SocketManager.dismissDialogSafely(this.buddies.dialog);
    }
}
