/*
 * Watches the system UI flags reported for the lucky draw's decor view. When bit 4 is clear, it
 * sets the same flag value the other screens apply to their decor views.
 */
package com.ixnodex;

import android.view.View;

/** Puts the lucky draw back into immersive mode when the system bars come back. */
class LuckyDrawImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final Activity_LuckyDraw luckyDraw;
    final View decorView;

    LuckyDrawImmersiveListener(Activity_LuckyDraw luckyDraw, View decorView) {
        this.luckyDraw = luckyDraw;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            decorView.setSystemUiVisibility(5894);
        }
    }
}
