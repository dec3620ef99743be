/*
 * Observer for a boolean access check on the login screen: false opens the maintenance screen with
 * argument 1, true does nothing, and errors are ignored.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class LoginResultCallback implements SingleObserver<Boolean> {
    final Login login;

    LoginResultCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onSuccess(Boolean accessTrue) {
        if (!accessTrue) {
            this.login.openMaintenance(1);
        }
    }
}
