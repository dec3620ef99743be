package com.ixnodex;

import utils.ChatRefresher;

/**
 * Starts the buddy loader after login reports true.
 */
class BuddiesLoginObserver implements e.a.c_2<Boolean> {
    final Activity_Buddies owner;
    BuddiesLoginObserver(Activity_Buddies o) { owner = o; }

    @Override public void a(e.a.b.b_2 d) {}

    @Override
    public void onSuccess(Boolean k) {
        // Runs only if login succeeded and the loader has not started, so repeated results do not
        // restart it.
        if (k && !owner.app.buddyLoader.isStarted()) {
            owner.showProgress(owner.getResources().getString(R.string.PleaseWait));
            ChatRefresher.refresh();
            owner.app.buddyLoader.start();
            owner.app.isLoading = false;
        }
    }

    @Override public void a(Throwable e) {}
}
