/*
 * Watches system UI visibility for the VIP center and reapplies the fixed flag set 5894 on the
 * stored decor view each time bit 4 of the reported flags is clear.
 */
package com.ixnodex;

import android.view.View;

class VipUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final new_Vip_center owner;
    final View decorView;

    VipUiVisibilityListener(new_Vip_center vipPurchase, View view) {
        this.owner = vipPurchase;
        this.decorView = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // restore immersive fullscreen when the system bars come back
        if ((i & 4) == 0) {
            this.decorView.setSystemUiVisibility(5894);
        }
    }
}
