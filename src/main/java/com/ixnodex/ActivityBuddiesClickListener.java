/*
 * Handles a tap on a buddies-screen dialog button. It plays the shared button animation and click
 * sound, then dismisses the screen's dialog and does nothing else.
 */
package com.ixnodex;

import android.view.View;

class ActivityBuddiesClickListener implements View.OnClickListener {
    final Activity_Buddies buddies;

    ActivityBuddiesClickListener(Activity_Buddies buds) {
        this.buddies = buds;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.buddies.buttonAnimation);
        this.buddies.sessionManager.playClickSound();
        utils.SocketManager.dismissDialogSafely(this.buddies.dialog);
    }
}
