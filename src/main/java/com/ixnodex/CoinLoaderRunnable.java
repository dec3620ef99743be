/*
 * Runnable that logs a message and then shows the coin screen's loader with that text through its
 * dialog helper.
 */
package com.ixnodex;

import utils.Logger;

class CoinLoaderRunnable implements Runnable {

        final Coin_per coinPer;
        final String message;

        CoinLoaderRunnable(Coin_per coinPer, String message) {
            this.coinPer = coinPer;
            this.message = message;
        }

        @Override
        public void run() {
            Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " +  message);
            // The concatenation turns a null message into the text "null" rather than passing null
            // on.
            coinPer.dialogHelper.showLoader(""+message);
        }
    }
