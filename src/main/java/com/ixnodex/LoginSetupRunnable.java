/*
 * Hides the login branding layout, then connects to the online game with the elapsed seconds and
 * the source Splash, between the settings' before and after screen-change calls.
 */
package com.ixnodex;

import android.view.View;

import utils.GameSettings;

class LoginSetupRunnable implements Runnable {
    final Login login;

    LoginSetupRunnable(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.brandingLayout.setVisibility(View.GONE);
        login.appState.beforeScreenChange();
        login.connectOnlineGame(GameSettings.elapsedSeconds, "Splash");
        login.appState.afterScreenChange();
    }
}
