/*
 * Receives a single Boolean from an RxJava source; when it is true and the hi-low game's socket is
 * down, it shows a wait message, closes the chat dialog and reconnects.
 */
package com.ixnodex;

import utils.ChatRefresher;

class HilowBooleanCallback implements io.reactivex.SingleObserver<Boolean> {

        final Activity_hilow activity;

        HilowBooleanCallback(Activity_hilow activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Boolean disconnect) {
            if ((disconnect) && (!activity.gameState.eventHelper.isSocketConnected())) {
                activity.showMessage(activity.getResources().getString(R.string.PleaseWait));
                ChatRefresher.dismissDialog();
                activity.gameState.eventHelper.connectSocket();
                // Cleared once the connect call is issued, marking the pending reconnect as
                // handled.
                activity.gameState.reconnectPending = false;
            }
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {}

        /**
         * Errors are ignored, so a failed check leaves the socket as it is.
         */
        @Override
        public void onError(Throwable throwable) {}
    }
