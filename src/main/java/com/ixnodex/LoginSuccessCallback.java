/*
 * Observes a boolean check before login and starts the server fetch only when the result is true.
 * A false result, an error or a subscription does nothing, and no Disposable is kept.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Starts the server request once the check reports success.
 */
class LoginSuccessCallback implements SingleObserver<Boolean> {
    final Login login;

    LoginSuccessCallback(Login activity) { this.login = activity; }

    @Override
    public void onSubscribe(Disposable disposable) { }

    @Override
    public void onSuccess(Boolean _success) {
        if (_success.booleanValue()) {
            // A new UrlFetchStoreTask is made each time because an AsyncTask instance can execute
            // only once.
            login.new UrlFetchStoreTask().execute(new String[]{"https://games.example:3501/onlinegame?det=android&game_name=ginrummy"});
        }
    }

    @Override
    public void onError(Throwable error) { }
}
