/*
 * Countdown timer run by the play screen handler that acts only when it finishes. It then clears
 * and hides the winner label. When the winners array has more than one entry, it opens the
 * RoundWinner screen with the round data and current game settings.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.CountDownTimer;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;

class RoundWinnerCountdownTimer2 extends CountDownTimer {
    /**
     * Round result object, serialized into the "roundWinnerData" extra.
     */
    final JSONObject roundData;
    final PlayScreenHandler owner;
    /**
     * Winners array; only its length is read, to decide whether RoundWinner opens.
     */
    final JSONArray winners;

    RoundWinnerCountdownTimer2(PlayScreenHandler playScreenHandler, long millisInFuture, long countDownInterval, JSONArray winners, JSONObject roundData) {
        super(millisInFuture, countDownInterval);
        this.owner = playScreenHandler;
        this.winners = winners;
        this.roundData = roundData;
    }

    @Override
    public void onFinish() {
        this.owner.screen.winnerLabel.setVisibility(View.GONE);
        this.owner.screen.winnerLabel.setText("");

        try {
            // With zero or one entry nothing is launched; only the label is cleared.
            if (this.winners.length() > 1) {
                Intent intent = new Intent(this.owner.screen, RoundWinner.class);
                intent.putExtra("roundWinnerData", roundData.toString());
                intent.putExtra("timer", 8);
                // Passes the next round number; for example, round 2 sends 3.
                intent.putExtra("round", owner.screen.round + 1);
                intent.putExtra("isQuickPlaySelected", owner.screen.quickPlaySelected);

                intent.putExtra("point", owner.screen.targetPoints);
                intent.putExtra("winner", true);
                owner.screen.startActivity(intent);
                owner.screen.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
