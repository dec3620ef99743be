/*
 * Puts the dashboard's view back into sticky immersive mode whenever the system reports that the
 * fullscreen flag was cleared, for example after the user swipes the bars in.
 */
package com.ixnodex;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final Dashboard dashboard;
    final View view;

    SystemUiVisibilityListener(Dashboard dashboard, View view) {
        this.dashboard = dashboard;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {

        // Changes that still have fullscreen set are ignored, so the callback caused by resetting
        // the flags does not reset them again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }
}
