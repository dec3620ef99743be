/*
 * Opens the coin store from the scratch game. With cached store data, it launches Coin_per with
 * that JSON as "OBJ" and finishes the game screen. Without cached data, it sends an empty
 * COIN_STORE request instead. The game's dialog is dismissed in both cases.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import utils.GameSettings;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class ScratchStoreClickListener implements View.OnClickListener {
    final Activity_scratchGame game;

    ScratchStoreClickListener(Activity_scratchGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(game.buttonPressAnimation);
        game.sessionManager.playClickSound();
        if (game.gameState.preferenceStore.getStoreData().length() > 0) {
            Intent coinIntent = new Intent(game.getApplicationContext(), Coin_per.class);
            coinIntent.putExtra("OBJ", game.gameState.preferenceStore.getStoreData().toString());
            // With false, the store's closing flag stays off, so closing it sends no "Closing
            // Coins Store" event.
            coinIntent.putExtra(GameSettings.openFromKey, false);
            game.startActivity(coinIntent);
            game.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            game.finish();
        } else {
            JSONObject openStore = new JSONObject();
            RequestSender.send(openStore, RequestType.COIN_STORE);
        }
        SocketManager.dismissDialogSafely(game.dialog);
    }
}
