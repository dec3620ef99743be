package com.ixnodex;

import android.view.View;

/**
 * Watches one view. 5894 keeps bit 4 set, so the change it causes falls through.
 */
class VideoPokerImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final VideoPoker poker;

    final View view;

    VideoPokerImmersiveListener(VideoPoker videoPoker, View view) {
        this.poker = videoPoker;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Re-apply the immersive fullscreen flags once the system bars come back
        if ((i & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
