/*
 * Lets the keyboard's Done action send a profile chat message by clicking the send button.
 */
package com.ixnodex;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileEditorActionListener implements TextView.OnEditorActionListener {

        final Activity_Profile profile;

        ProfileEditorActionListener(Activity_Profile profile) {
            this.profile = profile;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                profile.chatSendButton.performClick();
                // Both paths return false, so the action is never consumed and the system's
                // default Done handling still runs.
                return false;
            }
            return false;
        }
    }
