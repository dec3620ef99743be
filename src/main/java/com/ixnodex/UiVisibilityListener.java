/*
 * Watches system UI visibility for the more-games screen and, whenever bit 4 is clear in the
 * reported flags, reapplies the fixed flag set 5894 on the stored decor view.
 */
package com.ixnodex;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final Special_moregame owner;
    final View decorView;

    UiVisibilityListener(Special_moregame activity, View view) {
        this.owner = activity;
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
