/*
 * Click handler that animates the pressed view, plays a click sound and closes the feedback
 * screen's dialog.
 */
package com.ixnodex;

import android.view.View;
import utils.SocketManager;

class FeedbackCloseListener implements View.OnClickListener {
    final Feedback feedback;

    FeedbackCloseListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        view.startAnimation(this.feedback.buttonAnimation);
        this.feedback.contextHelper.playClickSound();
        // A null or already hidden dialog is left alone, so a repeated click does nothing more.
        if (this.feedback.dialog != null && this.feedback.dialog.isShowing()) {
            SocketManager.dismissDialogSafely(this.feedback.dialog);
        }
    }
}
