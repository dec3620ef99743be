/*
 * Handles a single Boolean result for the avatar screen. When the result is true and the event
 * helper reports no socket connection, it shows a please-wait message, dismisses the chat dialog,
 * asks for a socket connection and clears reconnectPending. Subscribe and error callbacks do
 * nothing.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import utils.ChatRefresher;

class AvatarSelectionResultCallback implements SingleObserver<Boolean> {
    final Activity_AvtarSelection selectionActivity;

    AvatarSelectionResultCallback(Activity_AvtarSelection avtar_AvtarSelection) {
        this.selectionActivity = avtar_AvtarSelection;
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool && !this.selectionActivity.userData.eventHelper.isSocketConnected()) {
            Activity_AvtarSelection avtar_AvtarSelection = this.selectionActivity;
            avtar_AvtarSelection.showMessage(avtar_AvtarSelection.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.selectionActivity.userData.eventHelper.connectSocket();
            // The flag is cleared as soon as connectSocket is called, not when the connection
            // actually comes up.
            this.selectionActivity.userData.reconnectPending = false;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
