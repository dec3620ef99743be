/*
 * One-shot countdown. When it runs out, it clears the play screen's message text, stops the game
 * and opens the winner screen with the given result data, round number and quick-play flag. Ticks
 * do nothing; only the finish matters.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.CountDownTimer;

import org.json.JSONArray;
import android.view.View;

class GameWinnerTimer extends CountDownTimer {
    final JSONArray data;
    final PlayScreenHandler owner;

    GameWinnerTimer(PlayScreenHandler owner, long millisInFuture, long countDownInterval, JSONArray data) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.owner.screen.messageText.setVisibility(View.GONE);
        this.owner.screen.messageText.setText("");
        try {
            this.owner.screen.stopGame();
            Intent myIntent = new Intent(this.owner.screen, new_Activity_GameWinner.class);
            // The array is passed as a string because an Intent extra cannot hold a JSONArray
            // directly.
            myIntent.putExtra("data", this.data.toString());
            myIntent.putExtra("roundno", this.owner.screen.round);
            myIntent.putExtra("isQuickPlaySelected", this.owner.screen.quickPlaySelected);
            this.owner.screen.startActivity(myIntent);
            this.owner.screen.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
