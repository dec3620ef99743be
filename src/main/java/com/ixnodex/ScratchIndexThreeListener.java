/*
 * Listener for the scratch card at index 3. The first scratch on it claims the game and sends the
 * index to the server. A full reveal records the result as (4, 3), locks scratch views 1, 2, 3 and
 * 5, and shows the winner if the result has already arrived.
 */
package com.ixnodex;

import com.cooltechworks.views.ScratchTextView;

import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;

class ScratchIndexThreeListener implements ScratchTextView.IRevealListener {
    final Activity_scratchGame game;

    ScratchIndexThreeListener(Activity_scratchGame game) {
        this.game = game;
    }

    public void onRevealed(ScratchTextView stv) {
        try {
            // Both flags are set before recordResult, so it sees the cards as loaded and the
            // reward as pending.
            this.game.cardsLoaded = true;
            this.game.rewardPending = true;
            this.game.recordResult(4, 3);
            this.game.scratchView2.setClickable(false);
            this.game.scratchView3.setClickable(false);
            this.game.scratchView1.setClickable(false);
            this.game.scratchView5.setClickable(false);
            // If the server result has not arrived yet, showWinnerIfReady is not called here.
            if (this.game.resultAvailable) {
                this.game.showWinnerIfReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRevealPercentChangedListener(ScratchTextView stv, float percent) {
        // scratchStarted is shared on the game, so only the first card scratched past 0 percent
        // sends a SCRATCH_CARD request. Later cards, or later percentages on this card, send
        // nothing.
        if (percent > 0.0f && !this.game.scratchStarted) {
            this.game.scratchStarted = true;
            this.game.rewardIndex = 3;
            try {
                JSONObject jObj = new JSONObject();
                jObj.put("index", 3);
                // lastMessage goes along as "key", so the server can tie this pick to its earlier
                // message.
                jObj.put("key", this.game.lastMessage);
                RequestSender.send(jObj, RequestType.SCRATCH_CARD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
