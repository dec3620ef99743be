/*
 * Switches the play screen from its inactive view to its active view and restarts the pulse
 * animation, reaching the screen through the timer updater. Any running animation on the pulse
 * view is cleared first. The view is made invisible right after the new animation starts.
 */
package com.ixnodex;

import android.view.View;

class ResetAnimationRunnable implements Runnable {
    final TimerTextUpdater parent;

    ResetAnimationRunnable(TimerTextUpdater timerTextUpdater) {
        this.parent = timerTextUpdater;
    }

    @Override
    public void run() {
        if (this.parent.timer.screen.pulseView.getAnimation() != null) {
            this.parent.timer.screen.pulseView.clearAnimation();
        }
        this.parent.timer.screen.activeView.setVisibility(View.VISIBLE);
        this.parent.timer.screen.inactiveView.setVisibility(View.GONE);
        this.parent.timer.screen.pulseView.startAnimation(this.parent.timer.screen.pulseAnimation);
        this.parent.timer.screen.pulseView.setVisibility(View.INVISIBLE);
    }
}
