/*
 * Handles a single Boolean result for the slot help screen. Subscription and errors are ignored,
 * so a failed check leaves the socket exactly as it was.
 */
package com.ixnodex;

/** Back on the slot help: online with the socket down reconnects. */
class SlotmachinehelpBackgroundObserver implements io.reactivex.SingleObserver<Boolean> {
    final Slotmachinehelp activity;

    SlotmachinehelpBackgroundObserver(Slotmachinehelp activity) {
        this.activity = activity;
    }

    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {}
    @Override public void onError(Throwable e) {}

    @Override
    public void onSuccess(Boolean connected) {
        // A false value or an already connected socket does nothing. Otherwise the wait message is
        // shown and the dialog dismissed before the reconnect starts.
        if (connected && !activity.layoutScaler.eventHelper.isSocketConnected()) {
            activity.reportMessage(activity.getResources().getString(R.string.PleaseWait));
            utils.ChatRefresher.dismissDialog();
            activity.layoutScaler.eventHelper.connectSocket();
        }
    }
}
