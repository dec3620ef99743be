/*
 * Watches system UI visibility changes on the view it was given. A change whose flags lack the 4
 * bit makes it apply flag set 5894 to that view again.
 */
package com.ixnodex;

import android.view.View;

/**
 * Keeps VIP_Program in immersive full screen: when the bars come back, the flags are set again.
 */
class VipImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final VIP_Program program;
    final View view;

    VipImmersiveListener(VIP_Program program, View view) {
        this.program = program;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        if ((flags & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
