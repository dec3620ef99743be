/*
 * When the animator finishes, this runs the adapter's default end handling and then starts the
 * crown animation on the video poker screen.
 */
package com.ixnodex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class VideoPokerAnimEndListener extends AnimatorListenerAdapter {
    final VideoPoker owner;
    VideoPokerAnimEndListener(VideoPoker o) { owner = o; }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.playCrownAnimation();
    }
}
