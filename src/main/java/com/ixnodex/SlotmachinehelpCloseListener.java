/*
 * Plays the click sound, animates the close button and finishes the help activity with the scale
 * exit transition.
 */
package com.ixnodex;

import android.view.View;

/** Closes the Slot Machine help screen. */
class SlotmachinehelpCloseListener implements View.OnClickListener {
    final Slotmachinehelp owner;
    SlotmachinehelpCloseListener(Slotmachinehelp o) { owner = o; }
    @Override public void onClick(View v) {
        owner.sessionManager.playClickSound();
        owner.closeButton.startAnimation(owner.buttonAnimation);
        // finish runs right after the button animation starts. The transition then uses
        // R.anim.none for entry and the scale animation for exit.
        owner.finish();
        owner.overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
    }
}
