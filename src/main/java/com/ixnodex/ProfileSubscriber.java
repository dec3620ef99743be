package com.ixnodex;

import utils.ChatRefresher;

/**
 * When the check reports true and the connection reports false from f(), it reconnects and clears
 * the reconnect flag.
 */
class ProfileSubscriber implements e.a.c_2<Boolean> {
    final Activity_Profile profile;

    ProfileSubscriber(Activity_Profile profile) {
        this.profile = profile;
    }

    @Override
    public void a(e.a.b.b_2 disposable) {
    }

    @Override
    public void onSuccess(Boolean has) {
        // Unboxing a null Boolean would throw here.
        if (has && !this.profile.layoutScaler.connection.f()) {
            this.profile.showMessage(this.profile.getResources().getString(R.string.PleaseWait));
            ChatRefresher.refresh();
            this.profile.layoutScaler.connection.a();
            // Cleared only after a reconnect attempt is started, so a false result leaves the flag
            // unchanged.
            this.profile.layoutScaler.reconnectRequired = false;
        }
    }

    @Override
    public void a(Throwable error) {
    }
}
