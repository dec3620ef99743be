/*
 * Timer task for the chip count-up. On the timer thread it adds the step unusedCountB to
 * unusedCountC, then posts HilowTimerRunnable to the UI thread, since views may only change there.
 */
package com.ixnodex;

import java.util.TimerTask;

class HilowTimerTask extends TimerTask {
    final HiLowMessageHandler holder;

    HilowTimerTask(HiLowMessageHandler holder2) {
        this.holder = holder2;
    }

    @Override
    public void run() {
        Activity_hilow activity_hilow = this.holder.activity;
        activity_hilow.unusedCountC += this.holder.activity.unusedCountB;
        this.holder.activity.runOnUiThread(new HilowTimerRunnable(this));
    }
}
