/*
 * Handles the editor action on the buddies search field. For action code 3, it hides the soft
 * keyboard and, if the search button is visible, runs the search by clicking that button.
 */
package com.ixnodex;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import utils.Logger;
import android.view.WindowManager;

class SearchActionListener implements TextView.OnEditorActionListener {
    final Activity_Buddies buddies;
    final InputMethodManager imm;

    SearchActionListener(Activity_Buddies activity_Buddies, InputMethodManager inputMethodManager) {
        this.buddies = activity_Buddies;
        this.imm = inputMethodManager;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 3) {
            // The window is set to keep the keyboard hidden, and the input method manager closes
            // it for the search field's window.
            this.buddies.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            this.imm.hideSoftInputFromWindow(this.buddies.searchEdit.getWindowToken(), 0);
            if (this.buddies.searchButton.getVisibility() == 0) {
                Logger.log("Search Action Performed 2 " + this.buddies.filterType);
                this.buddies.searchButton.performClick();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
