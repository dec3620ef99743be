/*
 * Watches system UI visibility on the slot help's decor view and writes a fixed flag value back to
 * that same view.
 */
package com.ixnodex;

import android.view.View;

/** Puts the slot help back into immersive mode when the system bars come back. */
class SlotmachinehelpSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final Slotmachinehelp owner;
    final View decorView;

    SlotmachinehelpSystemUiListener(Slotmachinehelp owner, View decorView) {
        this.owner = owner;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The view is re-flagged only when the reported visibility has bit 4 clear; any other
        // change is ignored.
        if ((visibility & 4) == 0) {
            decorView.setSystemUiVisibility(5894);
        }
    }
}
