/*
 * Observes a single Boolean connectivity result for GetFreeChips; the subscription, a false value
 * and errors are all ignored.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import utils.ChatRefresher;

/**
 * GetFreeChips' resume check: with the internet back and the socket down, shows "Please wait"
 * and reconnects once.
 */
class BackgroundCallback implements SingleObserver<Boolean> {
    final GetFreeChips chips;

    BackgroundCallback(GetFreeChips chips) {
        this.chips = chips;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean online) {
        if (online && !chips.appState.eventHelper.isSocketConnected()) {
            chips.showToast(chips.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            chips.appState.eventHelper.connectSocket();
            // Cleared once the reconnect has been started.
            chips.appState.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
