package com.ixnodex;

import android.view.View;

class VipFullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    final Vip_level_up vipLevelUp;
    final View view;
    VipFullscreenListener(Vip_level_up vipLevelUp, View view) {
        this.vipLevelUp = vipLevelUp;
        this.view =view;
    }
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // re-apply the immersive full screen flags when the bars come back
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
