/*
 * Close action for the inbox chat dialog. After the press animation and click sound, it empties
 * the pending message text and then dismisses the dialog.
 */
package com.ixnodex;

import android.view.View;

class InboxClearClickListener implements View.OnClickListener {
    final Activity_Inbox inbox;

    InboxClearClickListener(Activity_Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(inbox.buttonAnimation);
        inbox.manager.playClickSound();
        inbox.pendingMessage = "";
        inbox.chatDialog.dismiss();
    }
}
