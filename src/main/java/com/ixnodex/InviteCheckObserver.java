/*
 * Receives a single Boolean. When the value is false and the shared event helper also reports no
 * socket connection, it shows loading state 1 in the invite dialog. Subscription and errors are
 * ignored.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class InviteCheckObserver implements SingleObserver<Boolean> {
    final New_invite_freind_ds inviteDialog;

    InviteCheckObserver(New_invite_freind_ds inviteDialog) {
        this.inviteDialog = inviteDialog;
    }

    @Override
    public void onSuccess(Boolean connected) {
        if (!connected && !inviteDialog.gameSettings.eventHelper.isSocketConnected()) {
            inviteDialog.showLoadingId(1);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
