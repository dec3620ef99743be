/*
 * Keeps the promotion screen's view in sticky immersive fullscreen by reapplying the flags
 * whenever the system clears fullscreen.
 */
package com.ixnodex;

import android.view.View;

class NewGameUiListener implements View.OnSystemUiVisibilityChangeListener {
    final NewGameProm activity;
    final View view;

    NewGameUiListener(NewGameProm prom, View view) {
        activity = prom;
        this.view = view;
    }



    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Only the fullscreen bit is checked. A visibility of 0, as after a swipe reveals the
        // bars, triggers the reapply; otherwise the call does nothing.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // STICKY keeps these flags in force when bars are swiped in, and the LAYOUT_ flags
            // stop content from shifting when the bars show or hide.
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
