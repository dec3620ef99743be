/*
 * Receives a single Boolean from an RxJava source; when it is true and the play screen's socket is
 * down, shows a wait dialog, closes the chat dialog and reconnects.
 */
package com.ixnodex;

import utils.ChatRefresher;

class PlayScreenBillingCallback implements io.reactivex.SingleObserver<Boolean> {
        final PlayScreen screen;

        PlayScreenBillingCallback(PlayScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onSuccess(Boolean disconnect) {
            if ((disconnect) && (!screen.settings.eventHelper.isSocketConnected())) {
                screen.showProgressDialog(screen.getResources().getString(R.string.PleaseWait));
                ChatRefresher.dismissDialog();
                screen.settings.eventHelper.connectSocket();
                // Cleared once the connect call is issued, marking the pending reconnect as
                // handled.
                screen.settings.reconnectPending = false;
            }
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {}

        /**
         * Errors are ignored, so a failed check leaves the socket untouched.
         */
        @Override
        public void onError(Throwable throwable) {}
    }
