package com.ixnodex;

class ChipsRequestSubscriber implements e.a.c_2<Boolean> {
	final Chipsrequest chipsRequest;

	ChipsRequestSubscriber(Chipsrequest chipsRequest) {
		this.chipsRequest = chipsRequest;
	}

	@Override
	public void a(Throwable error) {
	}

	@Override
	public void a(e.a.b.b_2 disposable) {
	}

	@Override
	public void onSuccess(Boolean result) {
		// The connection dialog appears only for a false result while layoutScaler is not ready.
		if (!result) {
			if (!this.chipsRequest.layoutScaler.ready) {
				this.chipsRequest.showConnectionDialog(1);
			}
		}

	}
}
