/*
 * Handles editor actions on the chips request search field. The search action hides the keyboard,
 * and every action rewrites the field with screen.query.
 */
package com.ixnodex;

import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ChipsSearchEditorActionListener implements TextView.OnEditorActionListener {
    final Chipsrequest screen;
    final InputMethodManager inputManager;
    final TextWatcher watcher;
    ChipsSearchEditorActionListener(Chipsrequest s, InputMethodManager i, TextWatcher w)
    { screen = s; inputManager = i; watcher = w; }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the search action hides the keyboard, through both the window's soft-input mode and
        // the input manager.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            screen.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            inputManager.hideSoftInputFromWindow(screen.searchField.getWindowToken(), 0);
        }
        // The watcher is detached while the text is reset to the stored query, so this setText
        // does not trigger filtering again.
        screen.searchField.removeTextChangedListener(watcher);
        screen.searchField.setText(screen.query);
        screen.searchField.addTextChangedListener(watcher);
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
