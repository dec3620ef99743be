/*
 * Handles a single Boolean result for the weekly tournament screen. When the result is true and no
 * socket is connected, it shows a please-wait message, dismisses the chat dialog, asks for a
 * connection and clears reconnectPending.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import utils.ChatRefresher;

class PreferenceCallback implements SingleObserver<Boolean> {
    final Activity_WeeklyTournament tournament;

    PreferenceCallback(Activity_WeeklyTournament activity_WeeklyTournament) {
        this.tournament = activity_WeeklyTournament;
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool && !this.tournament.appData.eventHelper.isSocketConnected()) {
            Activity_WeeklyTournament activity_WeeklyTournament = this.tournament;
            activity_WeeklyTournament.showMessage(activity_WeeklyTournament.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.tournament.appData.eventHelper.connectSocket();
            // The flag is cleared once connectSocket is called, not when the connection succeeds.
            this.tournament.appData.reconnectPending = false;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
