/*
 * Listener for the purchase screen that watches system UI visibility changes. Whenever bit 4 of
 * the reported flags is clear, it writes the fixed flag value 5894 back onto the held view.
 */
package com.ixnodex;

import android.view.View;

class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    final Purchase_private activity;
    final View view;

    ImmersiveModeListener(Purchase_private purchase_private, View view) {
        this.activity = purchase_private;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Re-enter immersive mode once the system bars become visible again
        if ((visibility & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
