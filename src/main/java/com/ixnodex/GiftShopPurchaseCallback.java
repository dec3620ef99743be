/*
 * Reacts to a boolean from an RxJava Single for the gift shop: when it is true and the socket is
 * down, it shows a wait message, dismisses ChatRefresher's dialog, reconnects the socket and
 * clears reconnectPending. False results, subscription and errors are ignored.
 */
package com.ixnodex;

import utils.ChatRefresher;

class GiftShopPurchaseCallback implements io.reactivex.SingleObserver<Boolean> {
    final Activity_GiftShop shop;

    GiftShopPurchaseCallback(Activity_GiftShop activity_GiftShop) {
        this.shop = activity_GiftShop;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool && !this.shop.model.eventHelper.isSocketConnected()) {
            this.shop.showMessage(this.shop.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.shop.model.eventHelper.connectSocket();
            this.shop.model.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
