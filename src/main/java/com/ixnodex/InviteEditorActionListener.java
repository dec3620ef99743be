/*
 * Handles editor actions in the invite-friend search box. For the search action it hides the
 * keyboard and keeps it hidden for the window. For every action it puts the screen's pendingTitle
 * back into the field.
 */
package com.ixnodex;

import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.view.WindowManager;

class InviteEditorActionListener implements TextView.OnEditorActionListener {
    final New_invite_freind_ds inviteScreen;
    final InputMethodManager inputMethodManager;
    final TextWatcher textWatcher;

    InviteEditorActionListener(New_invite_freind_ds newInviteFriendScreen, InputMethodManager inputMethodManager, TextWatcher textWatcher) {
        this.inviteScreen = newInviteFriendScreen;
        this.inputMethodManager = inputMethodManager;
        this.textWatcher = textWatcher;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is the IME search action
        if (i == 3) {
            this.inviteScreen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            this.inputMethodManager.hideSoftInputFromWindow(this.inviteScreen.search.getWindowToken(), 0);
        }
        // The watcher is detached while setText runs, so restoring the text does not trigger it,
        // and it is reattached afterwards.
        this.inviteScreen.search.removeTextChangedListener(this.textWatcher);
        this.inviteScreen.search.setText(this.inviteScreen.pendingTitle);
        this.inviteScreen.search.addTextChangedListener(this.textWatcher);
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
