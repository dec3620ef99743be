/*
 * Keeps the invite screen fullscreen by reapplying the immersive flags on its decor view whenever
 * the system shows the bars again.
 */
package com.ixnodex;

import android.view.View;

/**
 * Restores immersive decor-view flags whenever the status bar becomes visible.
 */
class NewInviteFriendImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final New_invite_freind_ds screen;
    final View view;

    NewInviteFriendImmersiveListener(New_invite_freind_ds screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        // Only a cleared fullscreen bit triggers the reset. With the sticky immersive flag, bars
        // the user swipes in hide again by themselves.
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
