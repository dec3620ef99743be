package com.ixnodex;

import android.view.View;

/**
 * Keeps the given view in immersive mode for Activity_UnlockVIP. Whenever bit 4 is missing from
 * the reported system UI flags, the 5894 flag set is applied again.
 */
class UnlockVipVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final View view;
    final Activity_UnlockVIP vip;

    UnlockVipVisibilityListener(Activity_UnlockVIP activity_UnlockVIP, View view) {
        this.vip = activity_UnlockVIP;
        this.view = view;
    }

    public void onSystemUiVisibilityChange(int i) {
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
