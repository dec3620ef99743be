/*
 * Handler callback for slot machine messages, checked code by code. Code 70 shows chat text, 39
 * shows a reconnect dialog, 52 handles a spin response, 40 and 71 hide the loader and close the
 * screen, 51 passes the payload to userContinue, 1063 updates the chip display, and 1065 opens the
 * store. It returns false, so the Handler's own handleMessage also runs.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;

class SlotMachineMessageHandler implements Handler.Callback {
	final SlotMachine slotMachine;
	
	SlotMachineMessageHandler(SlotMachine slotMachine) {
		this.slotMachine = slotMachine;
	}
	
	@Override
	public boolean handleMessage(Message message) {
		if(message.what == 70) {
			try {
				JSONObject chatJson = new JSONObject(message.obj.toString());
				String chatText = chatJson.getString("message");
				this.slotMachine.showChatMessage(chatText);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if(message.what == 39) {
			this.slotMachine.showDialog("Re establising lost connection.");
		}
		
		if(message.what == 52) {
			this.slotMachine.hideLoader(2);
			
			try {
				JSONObject response = new JSONObject(message.obj.toString());
				// A false flag ends a pending spin: the message is shown with mode 1 for error
				// code 1020 and 0 otherwise, and the spin button is restored to its ready look.
				if(!response.getBoolean("flag")) {
					if(this.slotMachine.spinRequested) {
						this.slotMachine.spinRequested = false;
						if(response.getString("errorCode").equalsIgnoreCase("1020")) {
							this.slotMachine.showtoast("Alert", response.getString("msg"), 1);
						} else {
							this.slotMachine.showtoast("Alert", response.getString("msg"), 0);
						}
						
						this.slotMachine.isSpinning = false;
						this.slotMachine.hideSpinButtonLoader(0);
						this.slotMachine.spinButton.setBackgroundResource(R.drawable.btn_spin_sel);
						this.slotMachine.setTextGIF(this.slotMachine.spinButton, this.slotMachine.getResources().getColor(R.color.white), 1.2F);
						this.slotMachine.spinButton.startAnimation(this.slotMachine.spinAnimation);
					}
				} else if(this.slotMachine.spinRequested) {
					this.slotMachine.spinRequested = false;
					String result = message.obj.toString();
					if(SlotMachine.uiHandler != null) {
						SlotMachine.uiHandler.postDelayed(new SlotMachineMessageRunnable(this, result), 1000L);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(message.what == 40 || message.what == 71) {
			this.slotMachine.hideLoader(1);
			this.slotMachine.finish();
		}
		
		if(message.what == 51) {
			this.slotMachine.hideLoader(5);
			this.slotMachine.userContinue(message.obj.toString());
		}
		
		if(message.what == 1063) {
			
			try {
				
				JSONObject data = new JSONObject(message.obj.toString()).getJSONObject("data");
				// Only payloads whose data.t is "Slot Game" update the chips; the screen's
				// lastChips is copied from the shared value before the deduction is shown.
				if(data.getString("t").equals("Slot Game")) {
					this.slotMachine.lastChips = this.slotMachine.gameData.lastChips;
					this.slotMachine.showDeductedChips(data.getLong("addedChips"), this.slotMachine.gameData.lastChips, 1, 1);
					// Below one million the counter is animated, otherwise the formatted total is set directly
					if(this.slotMachine.gameData.lastChips < 1000000L) {
						// addedChips is passed as its absolute value, e.g. -500 becomes 500.
						this.slotMachine.updateChips(Math.abs(data.getLong("addedChips")), this.slotMachine.gameData.lastChips, 1, 1);
					} else {
						TextView chipsText = this.slotMachine.coinsCountText;
						StringBuilder builder = (new StringBuilder()).append("");
						GameSettings gameData = this.slotMachine.gameData;
						chipsText.setText(builder.append(gameData.formatCount(gameData.lastChips)).toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(message.what == 1065) {
			this.slotMachine.hideLoader(26);
			
			try {
				// isSpinning is cleared before parsing, so it resets even when the store payload
				// is not valid JSON.
				this.slotMachine.isSpinning = false;
				JSONObject storeData = new JSONObject(message.obj.toString());
				this.slotMachine.gameData.preferenceStore.setStoreData(storeData);
				Intent intent = new Intent(this.slotMachine, Store.class);
				intent.putExtra("DATA", storeData.toString());
				intent.putExtra("isTableScreen", false);
				this.slotMachine.startActivity(intent);
				this.slotMachine.overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
}
