/*
 * UI-thread step of the chip count-up. It shows the running count unusedCountC while that is below
 * both the target unusedCountD and 128000; otherwise it cancels the timer and shows the target.
 * For example, a step of 1000 from 0 toward 2500 shows 1000, then 2000, then 2500.
 */
package com.ixnodex;

class HilowTimerRunnable implements Runnable {
    final HilowTimerTask task;

    HilowTimerRunnable(HilowTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.holder.activity.unusedCountC < this.task.holder.activity.unusedCountD && this.task.holder.activity.unusedCountC < 128000) {
            this.task.holder.activity.chipText.setText("" + this.task.holder.activity.unusedCountC);
        } else {
            this.task.holder.activity.timer.cancel();
            this.task.holder.activity.chipText.setText("" + this.task.holder.activity.unusedCountD);
        }
    }
}
