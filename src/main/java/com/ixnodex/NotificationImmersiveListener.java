/*
 * Keeps the notification screen's decor view in its chosen system UI mode. Whenever a visibility
 * change arrives with the flag value 4 clear, it reapplies the value 5894 to the decor view.
 */
package com.ixnodex;

import android.view.View;

class NotificationImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final Activity_Notification notificationActivity;
    final View decorView;

    NotificationImmersiveListener(Activity_Notification activity_Notification, View view) {
        this.notificationActivity = activity_Notification;
        this.decorView = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        if ((i & 4) == 0) {
            this.decorView.setSystemUiVisibility(5894);
        }
    }
}
