/*
 * Turns the Boolean emitted by an RxJava Single into a reconnect dialog on the dashboard. True
 * picks a lost-server text and false picks a no-internet text. The text is stored in slot 0 of the
 * shared messages array, and the dialog is then shown with a DashboardVisibilityCallback.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class ConnectionErrorCallback implements SingleObserver<Boolean> {
    final Dashboard dashboard;
    final String[] messages;

    /**
     * The array must have at least one slot, because onSuccess writes index 0. It is kept by
     * reference, so whoever passed it sees the chosen text.
     */
    ConnectionErrorCallback(Dashboard dashboard, String[] array) {
        this.dashboard = dashboard;
        this.messages = array;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool.booleanValue()) {
            this.messages[0] = "It seems that connection to server have been Lost. Please reconnect!";
        } else {
            this.messages[0] = "No Internet connection available. Please make sure your device is connected to the Internet.";
        }
        this.dashboard.state.showMessageDialog(this.dashboard, "Message", this.messages[0], "Reconnect", "", "", new DashboardVisibilityCallback(this.dashboard));
    }

    @Override
    public void onError(Throwable error) {
    }
}
