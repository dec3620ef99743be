/*
 * Closes the notification dialog with the press animation and click sound. Unlike the accept path,
 * it forwards nothing and leaves the activity open.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class NotificationDismissListener implements View.OnClickListener {
    final Activity_Notification owner;
    NotificationDismissListener(Activity_Notification o) { owner = o; }

    @Override
    public void onClick(View v) {
        v.startAnimation(owner.pressAnimation);
        owner.sessionManager.playClickSound();
        SocketManager.dismissDialogSafely(owner.dialog);
    }
}
