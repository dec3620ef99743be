/*
 * Keeps the web screen's view in sticky immersive fullscreen, reapplying the flags when the system
 * clears fullscreen.
 */
package com.ixnodex;

import android.view.View;

class WebActivityUiListener implements View.OnSystemUiVisibilityChangeListener {

    final WebActivitythree activity;
    final View view;

    WebActivityUiListener(WebActivitythree activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Only the fullscreen bit matters. For example, a visibility of 0 after the bars are
        // swiped in causes the reapply, while a value with the bit set is left alone.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // STICKY keeps these flags while bars are shown briefly, and the LAYOUT_ flags keep
            // content sized as if the bars were absent.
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
