/*
 * Plays the button animation and click sound, then closes the coin screen's alert dialog through
 * SocketManager.dismissDialogSafely.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class CoinPerClickListener implements View.OnClickListener {
    final Coin_per coinPer;
    CoinPerClickListener(Coin_per coinPer) {
        this.coinPer = coinPer;
    }
    @Override
    public void onClick(View view) {
        view.startAnimation(coinPer.buttonAnimation);
        coinPer.storeHelper.playClickSound();
        SocketManager.dismissDialogSafely(coinPer.alertDialog);
    }
}
