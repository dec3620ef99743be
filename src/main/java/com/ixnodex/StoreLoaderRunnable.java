/*
 * Logs the text and shows the store's loader through storeAudio with it. The "" concatenation
 * makes a null text show as "null".
 */
package com.ixnodex;

class StoreLoaderRunnable implements Runnable {
    final Store store;
    final String value;

    StoreLoaderRunnable(Store store, String value) {
        this.store = store;
        this.value = value;
    }

    @Override
    public void run() {
        utils.Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.value);
        this.store.storeAudio.showLoader("" + this.value);
    }
}
