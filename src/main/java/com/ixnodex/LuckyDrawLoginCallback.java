/*
 * Receives the connectivity result requested in the lucky draw screen's onResume. When it is true
 * and the socket is not yet connected, it shows a wait toast, calls ChatRefresher.dismissDialog,
 * starts the socket connection and clears reconnectPending. Errors are ignored.
 */
package com.ixnodex;

class LuckyDrawLoginCallback implements io.reactivex.SingleObserver<Boolean>
{
	final activity_luckydrawlogin activity;

	LuckyDrawLoginCallback(activity_luckydrawlogin a)
	{
		activity = a;
	}

	@Override public void onSubscribe(io.reactivex.disposables.Disposable d) {}
	@Override public void onError(Throwable e) {}

	@Override public void onSuccess(Boolean connected)
	{
		if (connected&&!activity.gameState.eventHelper.isSocketConnected()) {
			activity.showToast(activity.getResources().getString(R.string.PleaseWait));
			utils.ChatRefresher.dismissDialog();
			activity.gameState.eventHelper.connectSocket();
			activity.gameState.reconnectPending = false;
		}
	}
}
