/*
 * Watches the scratch card sent as index 2 in the scratch game. The first reveal progress above
 * zero sends a SCRATCH_CARD request with that index and the game's lastMessage as key, and
 * scratchStarted keeps it from being sent again. A full reveal records result (3, 2), makes
 * scratch views 1, 2, 4 and 5 unclickable, and shows the winner when resultAvailable is set.
 */
package com.ixnodex;

import com.cooltechworks.views.ScratchTextView;

import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;

class ScratchListener implements ScratchTextView.IRevealListener {
    final Activity_scratchGame game;

    ScratchListener(Activity_scratchGame activity_scratchGame) {
        this.game = activity_scratchGame;
    }

    @Override
    public void onRevealed(ScratchTextView scratchTextView) {
        try {
            this.game.cardsLoaded = true;
            this.game.rewardPending = true;
            // Both flags are set before recordResult, so they stay set even if a later step throws
            // into the catch.
            this.game.recordResult(3, 2);
            this.game.scratchView2.setClickable(false);
            this.game.scratchView1.setClickable(false);
            this.game.scratchView4.setClickable(false);
            this.game.scratchView5.setClickable(false);
            if (this.game.resultAvailable) {
                this.game.showWinnerIfReady();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float f2) {
        // Report the first scratch on this card only once
        if (f2 > 0.0f && !this.game.scratchStarted) {
            this.game.scratchStarted = true;
            this.game.rewardIndex = 2;
            try {
                JSONObject request = new JSONObject();
                request.put("index", 2);
                request.put("key", this.game.lastMessage);
                RequestSender.send(request, RequestType.SCRATCH_CARD);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
