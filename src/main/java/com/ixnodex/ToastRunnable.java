/*
 * Runnable that shows the given message through the offer screen's soundPlayer loader; prefixing
 * an empty string makes a null message show as "null".
 */
package com.ixnodex;

class ToastRunnable implements Runnable {
    final Activity_SpecialOffer_new offer;
    final String message;

    ToastRunnable(Activity_SpecialOffer_new offer, String message) {
        this.offer = offer;
        this.message = message;
    }

    @Override
    public void run() {
        this.offer.soundPlayer.showLoader("" + this.message);
    }
}
