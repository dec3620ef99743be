/*
 * Result callback for the blocked-user alert in the inbox: result 0 plays a click sound, clears
 * the pending conversation id and closes the chat dialog, and other results are ignored.
 */
package com.ixnodex;

import utils.IntCallback;

class InboxDialogCallback implements IntCallback {
    final InboxMessageHandler owner;

    InboxDialogCallback(InboxMessageHandler inbox) {
        this.owner = inbox;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            this.owner.inbox.manager.playClickSound();
            this.owner.inbox.pendingMessage = "";
            this.owner.inbox.chatDialog.dismiss();
        }
    }
}
