/*
 * Closes the notification screen on click: animates the view, dismisses the loading progress and
 * finishes the activity.
 */
package com.ixnodex;

import android.view.View;

class NotificationCloseClickListener implements View.OnClickListener {
    final Activity_Notification activity;

    NotificationCloseClickListener(Activity_Notification activity_Notification) {
        this.activity = activity_Notification;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.activity.pressAnimation);
        this.activity.loadingDialog.dismissProgress(0);
        this.activity.finish();
        // Set right after finish so the custom exit animation replaces the default close
        // transition.
        this.activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}
