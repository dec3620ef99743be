/*
 * No AnimatorListenerAdapter callback is overridden, so every animation event is ignored; the
 * runnable passed in is only stored.
 */
package com.ixnodex;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Listener of the VIP centre's scroll to the benefits page; the scroll needs no follow-up.
 */
class ScrollAnimatorListener extends AnimatorListenerAdapter {
    final NewVipCenterScrollRunnable runnable;

    ScrollAnimatorListener(NewVipCenterScrollRunnable runnable) {
        this.runnable = runnable;
    }
}
