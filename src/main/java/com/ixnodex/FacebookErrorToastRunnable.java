/*
 * Runnable that shows a short toast about a Facebook account error, using the application context
 * reached through the login callback's host activity.
 */
package com.ixnodex;

import android.widget.Toast;

class FacebookErrorToastRunnable implements Runnable {
    final FacebookLoginCallback2 holder;

    FacebookErrorToastRunnable(FacebookLoginCallback2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Toast.makeText(holder.holder.activity.getApplicationContext(),
                "There is error with your facebook account",
                Toast.LENGTH_SHORT).show();
    }
}
