/*
 * Routes server messages for Activity_scratchGame by their what code, mostly by parsing msg.obj as
 * JSON and then updating the game's fields and views. Most branches first call updateCoins(0).
 * Store data and coin-per data are cached in the preference store and then open the Store or
 * Coin_per screen. Code 11 starts a card and applies the server response. Code 12 fills the five
 * scratch slots with amounts or a better-luck image.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

class GameMessageHandler implements Handler.Callback {
	final Activity_scratchGame game;

	GameMessageHandler(Activity_scratchGame scratchGame) {
		game = scratchGame;
	}

	@Override
	@SuppressLint("SetTextI18n")
	public boolean handleMessage(Message messageContent) {

		// Store data received: open the store
		if (messageContent.what == 1065) {
			game.updateCoins(0);
			try {
				// A JSONException skips both the caching and the opening of the Store.
				JSONObject s = new JSONObject(messageContent.obj.toString());
				game.gameState.preferenceStore.setStoreData(s);
				{
					Intent i1 = new Intent(game, Store.class);

					i1.putExtra("DATA", s.toString());
					i1.putExtra("isTableScreen", false);
					i1.putExtra(utils.GameSettings.openFromKey, false);
					game.startActivity(i1);
					game.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}
		else if (messageContent.what == 1065) {
			game.updateCoins(0);
			try {
				JSONObject s = new JSONObject(messageContent.obj.toString());
				game.gameState.preferenceStore.setStoreData(s);
				{
					Intent i1 = new Intent(game, Store.class);

					i1.putExtra("DATA", s.toString());
					i1.putExtra("isTableScreen", false);
					i1.putExtra(utils.GameSettings.openFromKey, false);
					game.startActivity(i1);
					game.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}

		// Coin counters changed
		if (messageContent.what == 1063) {
			// formatCount's result is joined with "" to give setText a String.
			game.chipsText.setText(game.gameState.formatCount(game.gameState.lastChips) + "");
			game.coinText.setText(game.gameState.formatCount(game.gameState.coins) + "");
			Logger.log("<<<<<<< user coin 44:" + game.gameState.coins);

		}
		if (messageContent.what == 70) {
			try {

				JSONObject jObject = new JSONObject(messageContent.obj.toString());
				// If the "message" field is missing, the exception is printed and no toast is
				// shown.
				String message = jObject.getString("message");
				game.showToast(message);
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else if (messageContent.what == 71) {

			game.updateCoins(0);

		}
		// Code 19 closes the game screen with the exit animation.
		if (messageContent.what == 19) {
			game.updateCoins(0);
			game.finish();
			game.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
		// Scratch card started
		if (messageContent.what == 11) {
			game.updateCoins(0);


			try {
				Logger.log("WWW :::IN SCRATCH SCRATCH_CARD_START");
				JSONObject obj = new JSONObject(messageContent.obj.toString());
				// key and Coins are read only when flag is true, and bonusCoins is reset after
				// onRevealDone.
				boolean dataFlag = obj.getBoolean("flag");
				if (dataFlag) {
					JSONObject dataObj = obj.getJSONObject("data");
					game.lastMessage = dataObj.getString("key");
					game.gameState.coins = dataObj.getLong("Coins");
					Logger.log("<<<<<<< user coin 11:" + game.gameState.coins);
					game.onRevealDone();
					game.gameState.bonusCoins = 0;
					game.showScratchResult();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}


			// This runs after the try block, so it runs even when flag is false or parsing failed.
			game.applyServerResponse(messageContent.obj.toString());

		}

		// Coin-per data received: open the coin screen
		if (messageContent.what == 16) {
			game.updateCoins(0);
			try {
				JSONObject s = new JSONObject(messageContent.obj.toString());
				game.gameState.preferenceStore.setCoinPerData(s);
				{
					Intent i1 = new Intent(game, Coin_per.class);

					// The Coin_per screen gets the raw message string, not the parsed object.
					i1.putExtra("OBJ", messageContent.obj.toString());
					i1.putExtra(utils.GameSettings.openFromKey, false);
					game.startActivity(i1);
					game.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}

		}

		// Scratch card slot values received
		if (messageContent.what == 12) {

			game.updateCoins(0);


			// Both flags are set before parsing, so they stay true even when flag is false or
			// parsing fails.
			game.winnerShown = true;
			game.bonusShown = true;
			try {
				JSONObject obj = new JSONObject(messageContent.obj.toString());
				boolean dataFlag = obj.getBoolean("flag");
				if (dataFlag) {
					game.resultAvailable = true;
					JSONObject data = obj.getJSONObject("data");
					game.resultArray = data.getJSONArray("slots");

					// The array takes its size from slots, but the views below read indexes 0 to
					// 4, so fewer than five slots throws. That exception is caught at the end,
					// after some cards may already be updated and without the refresh steps
					// running.
					game.cardValues = new int[data.getJSONArray("slots").length()];
					game.bonusAmount = data.getInt("reward");


					game.cardRewards = new boolean[game.cardValues.length];

					for (int i = 0; i < game.cardValues.length; i++) {
						// The cast needs each slot to be an Integer; any other type throws
						// ClassCastException, which is caught below.
						game.cardValues[i] = (int) game.resultArray.get(i);
						game.cardRewards[i] = false;
					}

					// Marks a slot as a reward when its value is not zero: slots [0,50,0,200,10]
					// give [false,true,false,true,true].
					for (int i = 0; i < game.cardValues.length; i++) {
						game.cardRewards[i] = game.cardValues[i] != 0;
					}

					game.freeFlag = data.getString("isFree");
					// rewardIndex must be within the slots, or this line throws.
					game.winCount = game.cardValues[game.rewardIndex];

					// A zero slot hides its text and shows the better-luck image; any other value
					// shows the formatted amount over the coin image.
					if (game.cardValues[0] == 0) {
						game.chipText1.setVisibility(View.GONE);
						game.cardImage1.setBackgroundResource(R.drawable.betterluck);
					} else {
						game.chipText1.setText(game.gameState.countFormat.format(game.cardValues[0]) + "");
						game.chipText1.setVisibility(View.VISIBLE);
						game.cardImage1.setBackgroundResource(R.drawable.scratch_coinimage);
					}

					if (game.cardValues[1] == 0) {
						game.chipText2.setVisibility(View.GONE);
						game.cardImage2.setBackgroundResource(R.drawable.betterluck);
					} else {
						game.chipText2.setText(game.gameState.countFormat.format(game.cardValues[1]) + "");
						game.chipText2.setVisibility(View.VISIBLE);
						game.cardImage2.setBackgroundResource(R.drawable.scratch_coinimage);
					}

					if (game.cardValues[2] == 0) {
						game.chipText3.setVisibility(View.GONE);
						game.cardImage3.setBackgroundResource(R.drawable.betterluck);
					} else {
						game.chipText3.setText(game.gameState.countFormat.format(game.cardValues[2]) + "");
						game.chipText3.setVisibility(View.VISIBLE);
						game.cardImage3.setBackgroundResource(R.drawable.scratch_coinimage);
					}

					if (game.cardValues[3] == 0) {
						game.chipText4.setVisibility(View.GONE);
						game.cardImage4.setBackgroundResource(R.drawable.betterluck);
					} else {
						game.chipText4.setText(game.gameState.countFormat.format(game.cardValues[3]) + "");
						game.chipText4.setVisibility(View.VISIBLE);
						game.cardImage4.setBackgroundResource(R.drawable.scratch_coinimage);
					}

					if (game.cardValues[4] == 0) {
						game.chipText5.setVisibility(View.GONE);
						game.cardImage5.setBackgroundResource(R.drawable.betterluck);
					} else {
						game.chipText5.setText(game.gameState.countFormat.format(game.cardValues[4]) + "");
						game.chipText5.setVisibility(View.VISIBLE);
						game.cardImage5.setBackgroundResource(R.drawable.scratch_coinimage);
					}


					// refreshAfterLoad runs only if the data is not yet loaded, and
					// showWinnerIfReady only if a reward is pending.
					if (!game.dataLoaded) {
						game.refreshAfterLoad();
					}
					if (game.rewardPending) {
						game.showWinnerIfReady();
					}

				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}


		// Returning false lets the Handler go on to its own handleMessage.
		return false;
	}
}
