/*
 * Opens the winner screen for the scratch game with type 4 and the current win count as the bonus,
 * using a scale-open transition. It then resets the scratch card.
 */
package com.ixnodex;

import android.content.Intent;

class ScratchGameWinnerLauncher implements Runnable {
    final Activity_scratchGame game;

    ScratchGameWinnerLauncher(Activity_scratchGame activity_scratchGame) {
        this.game = activity_scratchGame;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.game, Activity_Winner.class);
        intent.putExtra("Type", 4);
        // winCount is read when the runnable runs, before resetScratchCard is called.
        intent.putExtra("Bonus", this.game.winCount);
        this.game.startActivity(intent);
        this.game.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        this.game.resetScratchCard();
    }
}
