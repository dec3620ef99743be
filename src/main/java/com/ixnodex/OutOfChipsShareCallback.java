/*
 * Facebook share handler for the out-of-chips screen. On a successful share it logs the post id,
 * calls updateConnectionStatus(0) and sends the "lfp" flag with value 1. Cancel and error are only
 * logged.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import utils.Logger;

class OutOfChipsShareCallback implements FacebookCallback<Sharer.Result> {
    final Out_of_Chips outOfChips;

    OutOfChipsShareCallback(Out_of_Chips out_of_Chips) {
        this.outOfChips = out_of_Chips;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        Logger.log("WWWWWW onSuccess " + result.getPostId());
        this.outOfChips.updateConnectionStatus(0);
        this.outOfChips.sendOutOfChipsFlag("lfp", 1);
    }

    @Override
    public void onCancel() {
        Logger.log("WWWWWW onCancel");
    }

    @Override
    public void onError(FacebookException facebookException) {
        Logger.log("WWWWWW onError");
    }
}
