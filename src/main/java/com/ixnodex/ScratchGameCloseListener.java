/*
 * Gives the scratch-card screen's close button a press animation and a click sound.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

/**
 * Close button of {@link Activity_scratchGame}: dismisses the dialog and finishes the screen.
 */
class ScratchGameCloseListener implements View.OnClickListener {
    final Activity_scratchGame game;

    ScratchGameCloseListener(Activity_scratchGame activity) {
        this.game = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(game.buttonPressAnimation);
        game.sessionManager.playClickSound();
        SocketManager.dismissDialogSafely(game.dialog);
        game.finish();
        // No enter animation is used, and the screen leaves with the same scale-out as the other
        // dialogue-style screens.
        game.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}
