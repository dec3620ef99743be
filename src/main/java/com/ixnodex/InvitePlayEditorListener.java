/*
 * Editor action listener for the invite screen's search field. On action id 3, it sets the
 * window's soft input state to hidden and hides the keyboard using the search field's window
 * token.
 */
package com.ixnodex;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.view.WindowManager;

class InvitePlayEditorListener implements TextView.OnEditorActionListener {
    private final Invite_playscreen invitePlayScreen;
    private final InputMethodManager manager;

    InvitePlayEditorListener(Invite_playscreen invitePlayscreen, InputMethodManager inputMethodManager) {
        invitePlayScreen = invitePlayscreen;
        manager = inputMethodManager;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 3) {
            invitePlayScreen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            manager.hideSoftInputFromWindow(invitePlayScreen.searchField.getWindowToken(), 0);
        }
        // Returning false marks every action as not consumed, including 3, so the text view's
        // default handling still runs.
        return false;
    }
}
