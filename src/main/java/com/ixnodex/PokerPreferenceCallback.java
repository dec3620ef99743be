/*
 * Observer for a one-shot Boolean connectivity result on the video poker help screen; it acts only
 * in onSuccess, and subscription and errors are ignored.
 */
package com.ixnodex;

/** Back on the pay table: online with the socket down reconnects. */
class PokerPreferenceCallback implements io.reactivex.SingleObserver<Boolean> {
    final VideoPokerHelp activity;

    PokerPreferenceCallback(VideoPokerHelp activity) {
        this.activity = activity;
    }

    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {}
    @Override public void onError(Throwable e) {}

    @Override
    public void onSuccess(Boolean connected) {
        // Both conditions are required: offline does nothing, and a socket that is already
        // connected is left alone.
        if (connected && !activity.state.eventHelper.isSocketConnected()) {
            activity.logMessage(activity.getResources().getString(R.string.PleaseWait));
            utils.ChatRefresher.dismissDialog();
            activity.state.eventHelper.connectSocket();
        }
    }
}
