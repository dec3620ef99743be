/*
 * Keeps the Invite_playscreen window in immersive mode. The decorView passed in is the one whose
 * flags are rewritten.
 */
package com.ixnodex;

import android.view.View;

// Re-applies immersive fullscreen whenever the system bars become visible
class InvitePlayScreenUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        final Invite_playscreen activity;
        final View decorView;

        InvitePlayScreenUiVisibilityListener(Invite_playscreen activity, View decorView) {
            this.activity = activity;
            this.decorView = decorView;
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Only the FULLSCREEN bit is tested. When a swipe reveals the bars, the bit clears and
            // the full flag set is written back, and IMMERSIVE_STICKY lets later reveals hide
            // again on their own.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(decorView.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | decorView.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | decorView.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | decorView.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | decorView.SYSTEM_UI_FLAG_FULLSCREEN | decorView.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
