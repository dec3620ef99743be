/*
 * Keeps the inbox screen in its full-screen UI mode. Whenever the system UI visibility changes
 * with the bit of value 4 cleared, it applies flag value 5894 to the view again.
 */
package com.ixnodex;

import android.view.View;

class InboxUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final Activity_Inbox inbox;
    final View view;

    InboxUiVisibilityListener(Activity_Inbox activity_Inbox, View view) {
        this.inbox = activity_Inbox;
        this.view = view;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
