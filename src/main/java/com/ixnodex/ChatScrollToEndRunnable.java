/*
 * Runnable that moves the chat historyList selection to its last row, using historyAdapter's count
 * rather than the offline adapter's.
 */
package com.ixnodex;

class ChatScrollToEndRunnable implements Runnable {
    final Chat_screen screen;

    ChatScrollToEndRunnable(Chat_screen chat_screen) {
        this.screen = chat_screen;
    }

    public void run() {
        this.screen.historyList.setSelection(this.screen.historyAdapter.getCount() - 1);
    }
}
