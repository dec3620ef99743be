/*
 * Runs one tick of the play screen's message countdown. With count -1 and a non-negative
 * messageSeconds, the label is shown followed by the seconds, e.g. 5 gives the label then "5
 * seconds". Otherwise the text is cleared and hidden and the countdown is cancelled.
 */
package com.ixnodex;

import android.view.View;

import utils.Logger;

class MessageTimerRunnable implements Runnable {
    final PlayScreenTimerTask messageTimer;
    MessageTimerRunnable(PlayScreenTimerTask messageTimer) {
        this.messageTimer = messageTimer;
    }
    @Override
    public void run() {
        // show the countdown while it runs, otherwise hide the message and stop the timer
        if (messageTimer.count == -1 && messageTimer.screen.messageSeconds >= 0) {
            messageTimer.screen.messageText.setText(messageTimer.label + messageTimer.screen.messageSeconds + " seconds");
        } else {
            Logger.log("MSG Hide Message Timer");
            messageTimer.screen.messageText.setVisibility(View.GONE);
            messageTimer.screen.messageText.setText("");
            if (messageTimer.screen.messageCountdown != null)
                messageTimer.screen.messageCountdown.cancel();
        }
    }
}
