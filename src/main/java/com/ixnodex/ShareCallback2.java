/*
 * Facebook share callback for GetFreeChips. A successful share starts the offerwall at 0, sends
 * flag "lfp" as 1 and disables postTwitterButton. Cancel and error only log.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import utils.Logger;

class ShareCallback2 implements FacebookCallback<Sharer.Result> {
	
	final GetFreeChips chips;
	
	ShareCallback2(GetFreeChips chips) {
		this.chips = chips;
	}

	@Override
	public void onSuccess(Sharer.Result result) {
		Logger.log("WWWWWW onSuccess " + result.getPostId());
		chips.startOfferwallAt(0);
		chips.sendFlag("lfp", 1);
		// Dimming to 0.6 and disabling the button stops a second share from this screen.
		chips.postTwitterButton.setAlpha(0.6F);
		chips.postTwitterButton.setEnabled(false);
	}

	@Override
	public void onCancel() {
		Logger.log("WWWWWW onCancel");
	}

	@Override
	public void onError(FacebookException error) {
		Logger.log("WWWWWW onError");
	}
}
