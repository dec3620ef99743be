package com.ixnodex;

/**
 * Receives a Boolean result and opens the maintenance screen only when it is false; subscription
 * and error callbacks do nothing.
 */
class LoginResultCallback implements e.a.c_2<Boolean> {
    final Login login;

    LoginResultCallback(Login login) {
        this.login = login;
    }

    @Override
    public void a(e.a.b.b_2 disposable) {
    }

    @Override
    public void a(Throwable error) {
    }

    @Override
    public void onSuccess(Boolean accessTrue) {
        // Unboxing throws if a null Boolean is delivered; true leaves the login flow alone.
        if (!accessTrue) {
            this.login.openMaintenance(1);
        }
    }
}
