/*
 * Shows the gift shop data loader with the message; a null message becomes the text "null".
 */
package com.ixnodex;

class ShowMessageRunnable implements Runnable {
    final Activity_GiftShop shop;
    final String message;
    ShowMessageRunnable(Activity_GiftShop shop, String message) {
        this.shop = shop;
        this.message = message;
    }
    @Override
    public void run() {
        shop.dataLoader.showLoader(""+ message);
    }
}
