/*
 * Reconnect observer for the profile screen. When the result is true and the socket is not
 * connected, it shows a wait message, dismisses the ChatRefresher dialog, connects the socket and
 * clears reconnectPending. A false result, a connected socket or an error does nothing.
 */
package com.ixnodex;

import utils.ChatRefresher;

class ProfileSubscriber implements io.reactivex.SingleObserver<Boolean> {
    final Activity_Profile profile;

    ProfileSubscriber(Activity_Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean has) {
        if (has && !this.profile.layoutScaler.eventHelper.isSocketConnected()) {
            this.profile.showMessage(this.profile.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.profile.layoutScaler.eventHelper.connectSocket();
            this.profile.layoutScaler.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
