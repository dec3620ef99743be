/*
 * Runnable that logs the captured message and then shows it in Feedback's progress loader. The
 * empty-string concatenation turns a null message into the text "null".
 */
package com.ixnodex;

import utils.Logger;

class FeedbackLoaderTask implements Runnable {
    final Feedback feedback;
    final String message;

    FeedbackLoaderTask(Feedback feedback, String message) {
        this.feedback = feedback;
        this.message = message;
    }

    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.feedback.progress.showLoader("" + this.message);
    }
}
