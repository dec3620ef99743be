/*
 * Turns the soft keyboard's Send action in the chat input into a click on the chat screen's send
 * button.
 */
package com.ixnodex;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import utils.Logger;

class ChatEditorListener implements TextView.OnEditorActionListener {

	final Chat_screen chatScreen;

	ChatEditorListener(Chat_screen chatScreen){
		this.chatScreen = chatScreen;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {

		Logger.log("Action SEND performed 1 ");

		if (actionId == EditorInfo.IME_ACTION_SEND) {
			Logger.log("Action SEND performed 2 ");
			chatScreen.sendButton.performClick();
		}
		// Returning false leaves the event unconsumed, so the editor keeps its default action
		// handling.
		return false;
	}
}
