package com.ixnodex;

import utils.ChatRefresher;

/**
 * Result callback for PlayScreen; true asks for a reconnect.
 */
class PlayScreenBillingCallback implements e.a.c_2<Boolean> {
        final PlayScreen screen;

        PlayScreenBillingCallback(PlayScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onSuccess(Boolean disconnect) {
            // Reconnects only when asked and not already connected.
            if ((disconnect) && (!screen.gameState.connection.isConnected())) {
                screen.showMessage(screen.getResources().getString(R.string.PleaseWait));
                ChatRefresher.dismissDialog();
                screen.gameState.connection.connect();
                // Set after connect() is started, so the session counts as not ready.
                screen.gameState.sessionReady = false;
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
