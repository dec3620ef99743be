/*
 * Stop effect for the first slot wheel. While the app is in the foreground, it plays the reel-stop
 * sound and bounces the wheel down 30 pixels and back.
 */
package com.ixnodex;

import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;

class SlotSpinRunnable implements Runnable {
    final SlotMachineWheelListener listener;

    SlotSpinRunnable(SlotMachineWheelListener slotMachineWheelListener) {
        this.listener = slotMachineWheelListener;
    }

    public void run() {
        // Foreground is checked separately for the sound and for the animation, so either can be
        // skipped if the state changes between the two checks.
        if (this.listener.machine.isAppForeground()) {
            this.listener.machine.soundManager.playReelStopSound();
        }
        if (this.listener.machine.isAppForeground()) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 30.0f);
            translateAnimation.setDuration(this.listener.machine.spinDelay);
            // One reverse repeat makes the wheel go down and then return, so the whole bounce
            // takes twice spinDelay. With spinDelay 100, it lasts 200 ms.
            translateAnimation.setRepeatCount(1);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            // With fillAfter false, the wheel returns to its layout position when the bounce ends.
            translateAnimation.setFillAfter(false);
            this.listener.machine.wheel1.startAnimation(translateAnimation);
        }
    }
}
