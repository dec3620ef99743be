/*
 * Observer for a boolean check made on the login screen. Only a true result starts a UrlFetchTask
 * for the fixed server address. False, subscription and errors are all ignored.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class LoginResponseCallback implements SingleObserver<Boolean> {
    final Login login;

    LoginResponseCallback(Login login) {
        this.login = login;
    }

    public void onSuccess(Boolean isValid) {
        if (isValid.booleanValue()) {
            // UrlFetchTask is an inner class, so it is created through the login instance.
            this.login.new UrlFetchTask().execute(new String[]{"https://www.cardserver.example:3501/onlinegame?det=android&game_name=ginrummy"});
        }
    }

    public void onSubscribe(Disposable d) {
    }

    public void onError(Throwable e) {
    }
}
