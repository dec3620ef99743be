package com.ixnodex;

import utils.ChatRefresher;

/**
 * Result callback for the hilow screen; true asks for a reconnect.
 */
class HilowBooleanCallback implements e.a.c_2<Boolean> {

        final Activity_hilow activity;

        HilowBooleanCallback(Activity_hilow activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Boolean disconnect) {
            // Reconnects only when asked and the connection is down; a live connection is left
            // alone.
            if ((disconnect) && (!activity.gameState.connection.isConnected())) {
                activity.showMessage(activity.getResources().getString(R.string.PleaseWait));
                ChatRefresher.dismissDialog();
                activity.gameState.connection.connect();
                // Set after connect() is started, so the session counts as not ready.
                activity.gameState.sessionReady = false;
            }
        }

        /**
         * Subscription and error calls are ignored.
         */
        @Override
        public void a(e.a.b.b_2 disposable) {}

        @Override
        public void a(Throwable throwable) {}
    }
