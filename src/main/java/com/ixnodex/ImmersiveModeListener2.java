/*
 * Keeps the help screen's view in immersive full-screen mode by setting its system UI flags again
 * whenever a visibility change leaves bit 4 clear.
 */
package com.ixnodex;

import android.view.View;

class ImmersiveModeListener2 implements View.OnSystemUiVisibilityChangeListener {
    final VideoPokerHelp help;
    final View view;

    ImmersiveModeListener2(VideoPokerHelp help2, View v) {
        this.help = help2;
        this.view = v;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Restore the immersive full-screen flags once full screen was left
        if ((visibility & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
