/*
 * Handler callback for the share screen: code 70 shows a please-wait message on the UI thread and
 * code 71 runs the share helper. Other codes are ignored, and returning false lets the Handler's
 * own handleMessage run too.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

class ShareFriendsHandler implements Handler.Callback {
    final ShareWithFriends friends;

    ShareFriendsHandler(ShareWithFriends friends) {
        this.friends = friends;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            this.friends.showOnUiThread(this.friends.getResources().getString(R.string.PleaseWait));
        }
        if (message.what == 71) {
            this.friends.triggerShareHelper();
        }
        return false;
    }
}
