/*
 * Keeps the unlock-modes screen in its full-screen UI mode. Whenever the system UI visibility
 * changes with the bit of value 4 cleared, it applies flag value 5894 to the view again.
 */
package com.ixnodex;

import android.view.View;

class UnlockModesUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final UnlockNewModes modes;
    final View view;

    UnlockModesUiVisibilityListener(UnlockNewModes unlockNewModes, View view) {
        this.modes = unlockNewModes;
        this.view = view;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
