/*
 * Handles the pay table's close button: it plays the press animation and click sound on the owning
 * VideoPokerHelp, then finishes that activity with an exit scale transition.
 */
package com.ixnodex;

import android.view.View;

/** Closes the video poker pay table. */
class CloseButtonListener implements View.OnClickListener {
    final VideoPokerHelp owner;

    CloseButtonListener(VideoPokerHelp owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.closeButton.startAnimation(owner.clickAnimation);
        ButtonSoundPlayer.getInstance(owner).playClickSound();
        owner.finish();
        owner.overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
    }
}
