package com.ixnodex;

import utils.ChatRefresher;

/**
 * Errors and the subscription handle are ignored.
 */
class LuckyDrawSubscriber implements e.a.c_2<Boolean> {
	final Activity_LuckyDraw luckyDraw;

	LuckyDrawSubscriber(Activity_LuckyDraw luckyDraw) {
		this.luckyDraw = luckyDraw;
	}

	@Override
	public void a(Throwable error) {
	}

	@Override
	public void a(e.a.b.b_2 disposable) {
	}

	@Override
	public void onSuccess(Boolean result) {
		// Acts only on true while the buy button's loader is not showing. It also clears isBusy.
		if (result && !this.luckyDraw.config.buyButton.isLoaderShowing()) {
			Activity_LuckyDraw draw = this.luckyDraw;
			draw.showLoader(draw.getResources().getString(R.string.PleaseWait));
			ChatRefresher.dismissDialog();
			this.luckyDraw.config.buyButton.hideLoader();
			this.luckyDraw.config.isBusy = false;
		}

	}
}
