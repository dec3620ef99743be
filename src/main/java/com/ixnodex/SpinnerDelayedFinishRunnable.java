/*
 * Runs the spinner's result submission after the delay set by SpinnerAnimationListener2, reaching
 * the activity through that listener.
 */
package com.ixnodex;

class SpinnerDelayedFinishRunnable implements Runnable {
    final SpinnerAnimationListener2 listener;

    SpinnerDelayedFinishRunnable(SpinnerAnimationListener2 spinnerAnimationListener2) {
        this.listener = spinnerAnimationListener2;
    }

    @Override
    public void run() {
        try {
            // Exceptions from submitResult are printed and dropped, so they do not propagate out
            // of the posted task.
            this.listener.spinner.submitResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
