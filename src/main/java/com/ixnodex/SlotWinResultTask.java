/*
 * Runnable that presents one spin result from a JSON object on the slot machine screen. It hides
 * every box image, shows a payline for each winnerArr entry equal to 1, then either passes a
 * positive winAmount to the big, jackpot or normal win display chosen by the screen's winType, or,
 * for no win, takes finalchips as the chip total and makes the spin button ready again. Any JSON
 * or view error is only printed.
 */
package com.ixnodex;

import android.widget.TextView;

import org.json.JSONObject;

import utils.GameSettings;
import android.view.View;

class SlotWinResultTask implements Runnable {
	final SlotMachine slotMachine;
	final JSONObject winData;

	SlotWinResultTask(SlotMachine slotMachine, JSONObject winData) {
		this.slotMachine = slotMachine;
		this.winData = winData;
	}

	@Override
	public void run() {

		try {

			for (int index = 0; index < this.slotMachine.boxImages.length; ++index) {
				this.slotMachine.boxImages[index].setVisibility(View.INVISIBLE);
			}

			for (int line = 0; line < this.winData.getJSONArray("winnerArr").length(); ++line) {
				// The winnerArr index doubles as the payline index, so paylineImages needs at
				// least as many entries as winnerArr.
				if (this.winData.getJSONArray("winnerArr").getInt(line) == 1) {
					this.slotMachine.showPayline(this.slotMachine.paylineImages[line], line);
				}
			}

			if (this.winData.getLong("winAmount") > 0L) {
				if (this.slotMachine.winType == 1) {
					this.slotMachine.showBigWin(this.winData.getLong("winAmount"), this.winData);
				} else if (this.slotMachine.winType == 2) {
					this.slotMachine.showJackpotWin(this.winData.getLong("winAmount"), this.winData);
				} else {
					this.slotMachine.showWinAmount(this.winData.getLong("winAmount"), this.winData, 1);
				}
			} else {
				// With no win, finalchips replaces both the shared and the screen's lastChips, and
				// the win text still shows the formatted amount padded by spaces.
				this.slotMachine.gameData.lastChips = this.winData.getLong("finalchips");
				this.slotMachine.lastChips = this.slotMachine.gameData.lastChips;
				this.slotMachine.isSpinning = false;
				TextView chipsText = this.slotMachine.coinsCountText;
				StringBuilder chipsBuilder = (new StringBuilder()).append("");
				GameSettings gameData = this.slotMachine.gameData;
				chipsText.setText(chipsBuilder.append(gameData.formatCount(gameData.lastChips)).toString());
				TextView winText = this.slotMachine.winAmountText;
				StringBuilder winBuilder = (new StringBuilder()).append(" ");

				gameData = this.slotMachine.gameData;
				long winAmount = this.winData.getLong("winAmount");
				String amount = gameData.formatCount(winAmount);
				winText.setText(winBuilder.append(amount).append(" ").toString());
				this.slotMachine.hideSpinButtonLoader(0);
				this.slotMachine.spinButton.setBackgroundResource(R.drawable.btn_spin_sel);
				this.slotMachine.setTextGIF(this.slotMachine.spinButton, this.slotMachine.getResources().getColor(R.color.white), 1.2F);
				this.slotMachine.spinButton.startAnimation(this.slotMachine.spinAnimation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
