package com.ixnodex;

import utils.ChatRefresher;

/**
 * Starts the pending request once, and only after a true result.
 */
class WinnerCallback implements e.a.c_2<Boolean> {
    final new_Activity_GameWinner winnerActivity;

    WinnerCallback(new_Activity_GameWinner activity) {
        this.winnerActivity = activity;
    }

    @Override
    public void a(e.a.b.b_2 disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        // The isPending check stops a second true result from starting the request again.
        if (bool && !this.winnerActivity.screenScaler.pendingRequest.isPending()) {
            new_Activity_GameWinner.showMessage(this.winnerActivity, this.winnerActivity.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.winnerActivity.screenScaler.pendingRequest.start();
            this.winnerActivity.screenScaler.waitingForCallback = false;
        }
    }

    /**
     * Errors and the subscription handle are ignored.
     */
    @Override
    public void a(Throwable throwable) {
    }
}
