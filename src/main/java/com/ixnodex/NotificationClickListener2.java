/*
 * Close button for the notification screen. It animates the tapped view, plays the click sound,
 * dismisses the dialog and then finishes the activity, so the dialog does not outlive its
 * activity.
 */
package com.ixnodex;

import android.view.View;

class NotificationClickListener2 implements View.OnClickListener {
    final Activity_Notification notification;

    NotificationClickListener2(Activity_Notification notification) {
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.notification.pressAnimation);
        this.notification.sessionManager.playClickSound();
        utils.SocketManager.dismissDialogSafely(this.notification.dialog);
        this.notification.finish();
    }
}
