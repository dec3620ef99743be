/*
 * Watches the scratch card. The first bit of scratching sends the reveal request, and a full
 * reveal records the result, shows the winner if the result has arrived, and stops the other cards
 * taking taps.
 */
package com.ixnodex;

import com.cooltechworks.views.ScratchTextView;

import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;

/**
 * Reveal listener for the scratch card.
 */
class ScratchGameListener implements ScratchTextView.IRevealListener {
    final Activity_scratchGame game;

    ScratchGameListener(Activity_scratchGame game) {
        this.game = game;
    }

    @Override
    public void onRevealPercentChangedListener(ScratchTextView stv, float f) {
        // This callback repeats as scratching goes on, and the scratchStarted guard sends the
        // request only once. For example, 0.0 is ignored, 0.02 sends it, and a later 0.5 does
        // nothing.
        if (f > 0.0f && !game.scratchStarted) {
            game.scratchStarted = true;
            game.rewardIndex = 0;
            try {
                JSONObject json = new JSONObject();
                json.put("index", 0);
                // The request always uses index 0, and the key comes from game.lastMessage.
                json.put("key", game.lastMessage);
                RequestSender.send(json, RequestType.SCRATCH_CARD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRevealed(ScratchTextView stv) {
        try {
            game.cardsLoaded = true;
            game.rewardPending = true;
            game.recordResult(1, 0);
            // The winner is shown here only when resultAvailable is already true; if not, nothing
            // more happens in this callback.
            if (game.resultAvailable) {
                game.showWinnerIfReady();
            }
            game.scratchView2.setClickable(false);
            game.scratchView3.setClickable(false);
            game.scratchView4.setClickable(false);
            game.scratchView5.setClickable(false);
            game.scratchView5.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
