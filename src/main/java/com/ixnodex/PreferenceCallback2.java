/*
 * Observer for a Boolean single on the notification screen. When the result is true and the event
 * socket is not connected, it shows a wait message, dismisses the chat dialog, reconnects the
 * socket and clears reconnectPending. Subscription and errors are ignored.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class PreferenceCallback2 implements SingleObserver<Boolean> {
    final Activity_Notification notification;

    PreferenceCallback2(Activity_Notification notification2) {
        this.notification = notification2;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Boolean responseStatus) {
        // A false result, or a socket that is already connected, leaves reconnectPending
        // unchanged.
        if (responseStatus && !this.notification.gameSettings.eventHelper.isSocketConnected()) {
            this.notification.showStatusMessage(this.notification.getResources().getString(R.string.PleaseWait));
            utils.ChatRefresher.dismissDialog();
            this.notification.gameSettings.eventHelper.connectSocket();
            this.notification.gameSettings.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
