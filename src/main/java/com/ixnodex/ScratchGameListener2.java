/*
 * Listener for one scratch card view on the scratch game screen. The first time the revealed
 * percentage rises above zero, it sends a SCRATCH_CARD request. On full reveal it updates the
 * game's flags, records result (2, 1), disables scratch views 1, 3, 4 and 5, and shows the winner
 * when a result is already available.
 */
package com.ixnodex;

import com.cooltechworks.views.ScratchTextView;

import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;

class ScratchGameListener2 implements ScratchTextView.IRevealListener {
    final Activity_scratchGame game;

    ScratchGameListener2(Activity_scratchGame game) {
        this.game = game;
    }

    @Override
    public void onRevealed(ScratchTextView scratchTextView) {
        try {
            game.cardsLoaded = true;
            game.rewardPending = true;
            game.recordResult(2, 1);
            game.scratchView1.setClickable(false);
            game.scratchView3.setClickable(false);
            game.scratchView4.setClickable(false);
            game.scratchView5.setClickable(false);
            if (game.resultAvailable) {
                game.showWinnerIfReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float percents) {
        // scratchStarted lives on the game, so only one request with index 1 and the game's last
        // message key is sent while it stays true.
        if (percents > 0 && !game.scratchStarted) {
            game.scratchStarted = true;
            game.rewardIndex = 1;
            try {
                JSONObject v = new JSONObject();
                v.put("index", 1);
                v.put("key", game.lastMessage);
                RequestSender.send(v, RequestType.SCRATCH_CARD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
