package com.ixnodex;

class ToastRunnable implements Runnable {
    final Activity_SpecialOffer_new offer;
    final String message;

    ToastRunnable(Activity_SpecialOffer_new offer2, String message2) {
        this.offer = offer2;
        this.message = message2;
    }

    @Override
    public void run() {
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        this.offer.soundPlayer.showLoader("" + this.message);
    }
}
