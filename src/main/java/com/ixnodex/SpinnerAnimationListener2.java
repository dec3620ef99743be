/*
 * Follows the spinner wheel animation. On start it disables the spin button. On end it either
 * shows the win dialog or, after a one-second delay, submits the result.
 */
package com.ixnodex;

import android.os.Handler;
import android.view.animation.Animation;

class SpinnerAnimationListener2 implements Animation.AnimationListener {
    final Activity_Spinner spinner;

    SpinnerAnimationListener2(Activity_Spinner activity_Spinner) {
        this.spinner = activity_Spinner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When nIspreview is 1, only the win dialog is shown, and submitResult is not reached from
        // this listener.
        if (this.spinner.nIspreview == 1) {
            this.spinner.showDialog(this.spinner.m_strWindlgTitle, this.spinner.m_strWinmsg, true);
        } else {
            // Any other value posts a SpinnerDelayedFinishRunnable 1000 ms later on a Handler
            // bound to the current thread's looper.
            new Handler().postDelayed(new SpinnerDelayedFinishRunnable(this), 1000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Both setEnabled and disableSpinButton are applied so the button cannot be pressed during
        // the spin.
        this.spinner.m_btnSpin.setEnabled(false);
        this.spinner.disableSpinButton();
    }
}
