/*
 * Hides the play screen's three transition views, then starts the transition with the given
 * animations, so the views are already invisible when startTransition runs.
 */
package com.ixnodex;

import android.view.animation.TranslateAnimation;
import android.view.View;

class PlayScreenHideRunnable2 implements Runnable {
    final PlayScreen screen;
    final TranslateAnimation[] animations;

    PlayScreenHideRunnable2(PlayScreen playScreen, TranslateAnimation[] translateAnimationArr) {
        this.screen = playScreen;
        this.animations = translateAnimationArr;
    }

    @Override
    public void run() {
        this.screen.transitionView1.setVisibility(View.INVISIBLE);
        this.screen.transitionView2.setVisibility(View.INVISIBLE);
        this.screen.transitionView3.setVisibility(View.INVISIBLE);
        this.screen.startTransition(this.animations);
    }
}
