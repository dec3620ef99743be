/*
 * Reapplies system UI flag value 5894 to the help screen's view whenever a visibility change
 * arrives with bit 4 of the flags cleared.
 */
package com.ixnodex;

import android.view.View;

class HelpFullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    final Activity_Help help;
    final View view;

    HelpFullscreenListener(Activity_Help activity_Help, View view) {
        this.help = activity_Help;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Changes that still have bit 4 set leave the view untouched.
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
