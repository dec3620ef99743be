/*
 * Each run subscribes a fresh LoginRetryCallback, given this runnable, to a new background
 * observable from PreferenceManager; through `parent` the callback can reach the tick task.
 */
package com.ixnodex;

import utils.PreferenceManager;

/**
 * Every 100 preloader ticks: checks the connection; LoginRetryCallback shows a new tip, or the
 * no-internet screen.
 */
class LoginCycleResetRunnable implements Runnable {
    final LoginTickTask parent;

    LoginCycleResetRunnable(LoginTickTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        PreferenceManager.createBackgroundObservable().subscribe(new LoginRetryCallback(this));
    }
}
