/*
 * Sets the login screen's default view to GONE, but only when it currently reports visibility 0,
 * which is View.VISIBLE.
 */
package com.ixnodex;

import android.view.View;

class LoginHideOverlayRunnable implements Runnable {
    final Login login;

    LoginHideOverlayRunnable(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        if (this.login.defaultScreen.getVisibility() == 0) {
            this.login.defaultScreen.setVisibility(View.GONE);
        }
    }
}
