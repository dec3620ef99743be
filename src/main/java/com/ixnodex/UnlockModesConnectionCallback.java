package com.ixnodex;

import utils.ChatRefresher;

/**
 * Same reconnect rule as the private table: a true result with the socket down shows a wait toast
 * and reconnects once.
 */
class UnlockModesConnectionCallback implements e.a.c_2<Boolean> {
    final UnlockNewModes modes;

    UnlockModesConnectionCallback(UnlockNewModes unlockNewModes) {
        this.modes = unlockNewModes;
    }

    @Override
    public void a(e.a.b.b_2 disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool.booleanValue() && !this.modes.scaler.eventHelper.isConnected()) {
            this.modes.showToastText(this.modes.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.modes.scaler.eventHelper.reconnect();
            this.modes.scaler.reconnectPending = false;
        }
    }

    @Override
    public void a(Throwable th) {
    }
}
