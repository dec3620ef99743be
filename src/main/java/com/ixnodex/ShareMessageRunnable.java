/*
 * Shows the share helper's loader with the given text when run; concatenating with an empty string
 * turns a null message into the text null.
 */
package com.ixnodex;

class ShareMessageRunnable implements Runnable {
    final String message;
    final ShareWithFriends friends;

    ShareMessageRunnable(ShareWithFriends friends, String message) {
        this.friends = friends;
        this.message = message;
    }

    @Override
    public void run() {
        this.friends.shareHelper.showLoader("" + this.message);
    }
}
