/*
 * Single observer for a Boolean check on the chips request screen: a false result while the socket
 * is disconnected opens the maintenance screen, and errors and subscription are ignored.
 */
package com.ixnodex;

class ChipsRequestSubscriber implements io.reactivex.SingleObserver<Boolean> {
	final Chipsrequest chipsRequest;

	ChipsRequestSubscriber(Chipsrequest chipsRequest) {
		this.chipsRequest = chipsRequest;
	}

	@Override
	public void onError(Throwable error) {
	}

	@Override
	public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
	}

	@Override
	public void onSuccess(Boolean result) {
		if (!result) {
			if (!this.chipsRequest.settings.eventHelper.isSocketConnected()) {
				this.chipsRequest.openMaintenanceScreen(1);
			}
		}

	}
}
