/*
 * Runnable that logs the captured text and shows the notification screen's loading dialog with it.
 */
package com.ixnodex;

import utils.Logger;

class NotificationLoaderRunnable implements Runnable {
    private final Activity_Notification notification;
    private final String message;

    NotificationLoaderRunnable(Activity_Notification activity_notification, String text) {
        notification = activity_notification;
        message = text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        // The "" prefix turns a null message into the text "null".
        notification.loadingDialog.showLoader("" + message);
    }
}
