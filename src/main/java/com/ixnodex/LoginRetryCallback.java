/*
 * Observes a login check started from LoginCycleResetRunnable. A true result swaps the login
 * loader text for a random entry of preloaderTexts. False stops the preloader timer and opens
 * maintenance with mode 1. Subscription and errors are ignored.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.Timer;

class LoginRetryCallback implements SingleObserver<Boolean> {
    final LoginCycleResetRunnable source;

    LoginRetryCallback(LoginCycleResetRunnable loginCycleResetRunnable) {
        this.source = loginCycleResetRunnable;
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool.booleanValue()) {
            // nextInt(length) picks an index from 0 to length - 1.
            this.source.parent.login.loaderText.setText(this.source.parent.login.preloaderTexts[new Random().nextInt(this.source.parent.login.preloaderTexts.length)]);
            return;
        }
        Timer timer = this.source.parent.login.preloaderTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.source.parent.login.openMaintenance(1);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
