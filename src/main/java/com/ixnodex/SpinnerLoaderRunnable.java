/*
 * Carries a message to Activity_Spinner's progress dialog, so that code on another thread can post
 * it with runOnUiThread.
 */
package com.ixnodex;

/** Shows the reward wheel's loader with a message, on the UI thread. */
class SpinnerLoaderRunnable implements Runnable {
    final Activity_Spinner spinner;
    final String message;

    SpinnerLoaderRunnable(Activity_Spinner spinner, String message) {
        this.spinner = spinner;
        this.message = message;
    }

    @Override
    public void run() {
        // Joining with an empty string turns a null message into the text "null" instead of
        // passing null on.
        spinner.progDlg.showLoader("" + message);
    }
}
