/*
 * Watches system UI visibility for the hi-low screen and puts the given view back into sticky
 * immersive fullscreen whenever the bars come back.
 */
package com.ixnodex;

import android.view.View;

class HiLowUiListener implements View.OnSystemUiVisibilityChangeListener {

    final Activity_hilow activity;
    final View view;

    HiLowUiListener(Activity_hilow activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Restores immersive mode whenever the fullscreen flag is cleared.
     **/
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The mask tests only the fullscreen bit. For example, when a swipe reveals the bars and
        // visibility arrives as 0, the test passes and the flags are reapplied. When the bit is
        // still set, nothing changes.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // STICKY lets a swipe show the bars only briefly without dropping these flags, and the
            // LAYOUT_ flags keep content laid out as if the bars were hidden.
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
