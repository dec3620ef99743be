/*
 * Runnable that, when run, posts a message with the fixed code 3485 to the buddies screen's static
 * handler, and does nothing if that handler is not set.
 */
package com.ixnodex;

import android.os.Message;

class BuddiesRefreshRunnable implements Runnable {final Activity_Profile profile;
    BuddiesRefreshRunnable(final Activity_Profile game)
    {
        profile=game;
    }
    @Override
    public void run() {
        if (Activity_Buddies.handler != null) {
            Message message=new Message();
        message.what=3485;
        Activity_Buddies.handler.sendMessage(message);
        }
    }
}
