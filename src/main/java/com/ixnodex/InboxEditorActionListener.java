package com.ixnodex;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action listener for the message input field; the done action (6) sends the message.
 */
class InboxEditorActionListener implements TextView.OnEditorActionListener {
    final Activity_Inbox inbox;

    InboxEditorActionListener(Activity_Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An actionId of 6 is EditorInfo.IME_ACTION_DONE.
        if (actionId == 6) {
            // This goes through performClick so the same trimming, empty check and sending as a
            // tap are used.
            inbox.sendButton.performClick();
        }
        // Returning false lets the default IME handling still run, such as closing the keyboard.
        return false;
    }
}
