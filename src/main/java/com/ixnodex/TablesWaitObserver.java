/*
 * Receives a single Boolean. When the value is true and the event helper reports no socket
 * connection, it shows the please-wait dialog, dismisses the ChatRefresher dialog and starts a
 * socket connection. It then clears reconnectPending. Subscription and errors are ignored.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import utils.ChatRefresher;

class TablesWaitObserver implements SingleObserver<Boolean> {
    final Activity_Tables tables;

    TablesWaitObserver(Activity_Tables tables) {
        this.tables = tables;
    }

    @Override
    public void onSuccess(Boolean connected) {
        if (connected && !tables.scale.eventHelper.isSocketConnected()) {
            tables.showWaitDialog(tables.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            tables.scale.eventHelper.connectSocket();
            // Cleared only on the branch that started a connection; otherwise the flag is left
            // unchanged.
            tables.scale.reconnectPending = false;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
