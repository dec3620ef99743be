/*
 * Runnable that shows a short toast about a Facebook account error, using the application context
 * of the vipLevelUp screen reached through the request callback's owner.
 */
package com.ixnodex;

import android.widget.Toast;

class FacebookErrorToast implements Runnable {
    final FacebookMeRequestCallback facebookHelper;

    FacebookErrorToast(FacebookMeRequestCallback facebookMeRequestCallback) {
        this.facebookHelper = facebookMeRequestCallback;
    }

    @Override
    public void run() {
        Toast.makeText(this.facebookHelper.owner.vipLevelUp.getApplicationContext(), "There is error with your facebook account", Toast.LENGTH_SHORT).show();
    }
}
