/*
 * Shows a short toast reporting a Facebook account error. It uses the application context reached
 * through the owning callback's tournament activity.
 */
package com.ixnodex;

import android.widget.Toast;

class FacebookErrorToastRunnable2 implements Runnable {
    final FacebookMeCallback owner;

    FacebookErrorToastRunnable2(FacebookMeCallback facebookMeCallback) {
        this.owner = facebookMeCallback;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.owner.tournament.getApplicationContext(), "There is error with your facebook account", Toast.LENGTH_SHORT).show();
    }
}
