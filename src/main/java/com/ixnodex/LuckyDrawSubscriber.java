/*
 * Single observer for a Boolean check on the lucky draw screen: when the result is true and the
 * socket is disconnected, it shows a please-wait loader, dismisses the chat dialog, reconnects the
 * socket and clears reconnectPending. Errors are ignored.
 */
package com.ixnodex;

import utils.ChatRefresher;

class LuckyDrawSubscriber implements io.reactivex.SingleObserver<Boolean> {
	final Activity_LuckyDraw luckyDraw;

	LuckyDrawSubscriber(Activity_LuckyDraw luckyDraw) {
		this.luckyDraw = luckyDraw;
	}

	@Override
	public void onError(Throwable error) {
	}

	@Override
	public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
	}

	@Override
	public void onSuccess(Boolean result) {
		if (result && !this.luckyDraw.config.eventHelper.isSocketConnected()) {
			Activity_LuckyDraw draw = this.luckyDraw;
			draw.showLoading(draw.getResources().getString(R.string.PleaseWait));
			ChatRefresher.dismissDialog();
			this.luckyDraw.config.eventHelper.connectSocket();
			this.luckyDraw.config.reconnectPending = false;
		}

	}
}
