/*
 * Runnable that selects the last row of the chat historyList, with the row count taken from
 * offlineAdapter.
 */
package com.ixnodex;

class ChatScrollDownRunnable implements Runnable {
    final Chat_screen screen;

    ChatScrollDownRunnable(Chat_screen chat_screen) {
        this.screen = chat_screen;
    }

    public void run() {
        this.screen.historyList.setSelection(this.screen.offlineAdapter.getCount() - 1);
    }
}
