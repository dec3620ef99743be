/*
 * Plays the buddies screen's click sound on each callback and ignores the integer passed in.
 */
package com.ixnodex;

import utils.IntCallback;

class BuddiesRefreshListener implements IntCallback {
    final Activity_Buddies owner;
    BuddiesRefreshListener(Activity_Buddies o) { owner = o; }
    @Override public void onResult(int k) { owner.sessionManager.playClickSound(); }
}
