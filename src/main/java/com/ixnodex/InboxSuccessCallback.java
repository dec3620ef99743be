/*
 * Observer for a single Boolean. When the value is true and the shared event helper's socket is
 * down, it shows a please-wait message on the inbox, dismisses the chat refresher's dialog,
 * reconnects the socket and clears the reconnect-pending flag. False, errors and subscription are
 * ignored.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import utils.ChatRefresher;

class InboxSuccessCallback implements SingleObserver<Boolean> {
    final Activity_Inbox inbox;

    InboxSuccessCallback(Activity_Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Boolean b) {
        if (b && !inbox.settings.eventHelper.isSocketConnected()) {
            inbox.showMessage(inbox.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            inbox.settings.eventHelper.connectSocket();
            inbox.settings.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
