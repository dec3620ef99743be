/*
 * Copies owner.owner.progressValue into all three progress bars. The value is read when the
 * runnable runs, not when it is created.
 */
package com.ixnodex;

class ProgressBarUpdateRunnable implements Runnable {
        final PlayScreenTurnTimerTask owner;

        ProgressBarUpdateRunnable(PlayScreenTurnTimerTask owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.owner.progressBar1.setProgress(owner.owner.progressValue);
            owner.owner.progressBar2.setProgress(owner.owner.progressValue);
            owner.owner.progressBar3.setProgress(owner.owner.progressValue);
        }
    }
