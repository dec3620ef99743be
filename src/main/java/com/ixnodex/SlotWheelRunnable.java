/*
 * Gives the second reel its stop cue. The slot machine is reached through the SlotWheelListener
 * that created this task, and nothing happens while the machine is in the background.
 */
package com.ixnodex;

import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;

/** Reel-stop sound and a short bounce of wheel2, just before it stops. */
class SlotWheelRunnable implements Runnable {
    final SlotWheelListener listener;

    SlotWheelRunnable(SlotWheelListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.machine.isAppForeground()) {
            this.listener.machine.soundManager.playReelStopSound();
            // The wheel moves 30 px down over spinDelay (150 ms by default), and one reversed
            // repeat brings it back. The bounce lasts 300 ms, and with fillAfter false wheel2 ends
            // where it started.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 30.0f);
            translateAnimation.setDuration(this.listener.machine.spinDelay);
            translateAnimation.setRepeatCount(1);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(false);
            this.listener.machine.wheel2.startAnimation(translateAnimation);
        }
    }
}
