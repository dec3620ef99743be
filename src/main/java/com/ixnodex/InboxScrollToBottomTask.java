/*
 * Scrolls the inbox message list to its last item, at index count − 1 of pendingResult; with an
 * empty adapter that index is −1.
 */
package com.ixnodex;

class InboxScrollToBottomTask implements Runnable {
    final Activity_Inbox inbox;

    InboxScrollToBottomTask(Activity_Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public void run() {
        inbox.messagesList.setSelection(inbox.pendingResult.getCount() - 1);
    }
}
