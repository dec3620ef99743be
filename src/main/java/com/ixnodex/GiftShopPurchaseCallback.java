package com.ixnodex;

import utils.ChatRefresher;

class GiftShopPurchaseCallback implements e.a.c_2<Boolean> {
    final Activity_GiftShop shop;

    GiftShopPurchaseCallback(Activity_GiftShop activity_GiftShop) {
        this.shop = activity_GiftShop;
    }

    @Override
    public void a(e.a.b.b_2 disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        // Acts only on true while billing is not busy. It then releases billing and clears the
        // purchasing flag.
        if (bool && !this.shop.appState.billing.isBusy()) {
            this.shop.showMessage(this.shop.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.shop.appState.billing.release();
            this.shop.appState.purchasing = false;
        }
    }

    @Override
    public void a(Throwable error) {
    }
}
