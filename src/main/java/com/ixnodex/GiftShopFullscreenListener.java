package com.ixnodex;

import android.view.View;

class GiftShopFullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    final Activity_GiftShop shop;
    final View view;
    GiftShopFullscreenListener(Activity_GiftShop shop, View view) {
        this.shop = shop;
        this.view = view;
    }
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // re-apply the immersive full screen flags when the bars come back
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
