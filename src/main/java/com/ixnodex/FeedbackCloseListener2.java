/*
 * Closes the feedback screen on tap, playing the press animation and sound first and finishing
 * with the scale-out exit transition.
 */
package com.ixnodex;

import android.view.View;

class FeedbackCloseListener2 implements View.OnClickListener {
    final Feedback feedback;

    FeedbackCloseListener2(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.feedback.buttonAnimation);
        this.feedback.contextHelper.playGenericWinSound();
        this.feedback.finish();
        this.feedback.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}
