/*
 * Logs a text and shows it on the VIP center's loader when run; the "" + concatenation turns a
 * null text into "null".
 */
package com.ixnodex;

import utils.Logger;

class VipLoaderRunnable2 implements Runnable {
    final new_Vip_center owner;
    final String message;

    VipLoaderRunnable2(new_Vip_center vipPurchase, String message) {
        this.owner = vipPurchase;
        this.message = message;
    }

    @Override
    public void run() {

        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);

        this.owner.loader.showLoader("" + this.message);
    }
}
