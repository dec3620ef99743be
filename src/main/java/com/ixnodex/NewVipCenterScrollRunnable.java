/*
 * Scrolls the VIP center's scroll view horizontally to the scaled x of 1280 over one second, using
 * an ObjectAnimator on scrollX, and hands its events to ScrollAnimatorListener.
 */
package com.ixnodex;

import com.nineoldandroids.animation.ObjectAnimator;

class NewVipCenterScrollRunnable implements Runnable {
    final new_Vip_center vipCenter;

    NewVipCenterScrollRunnable(new_Vip_center vip) {
        this.vipCenter = vip;
    }

    @Override
    public void run() {
        ObjectAnimator scrollX = ObjectAnimator.ofInt(this.vipCenter.scrollView, "scrollX", new int[]{this.vipCenter.getScaledWidth(1280)});
        scrollX.setDuration(1000);
        scrollX.start();
        scrollX.addListener(new ScrollAnimatorListener(this));
    }
}
