/*
 * Handler callback that routes mini game messages by their what code: 70 shows the chat text from
 * a JSON payload, 71 plays effect 0, and 16 plays effect 0, stores the free chips JSON and opens
 * the Coin_per screen with the raw payload. It always returns false, which lets the Handler's own
 * handleMessage run too.
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;

class MiniGameMessageHandler implements Handler.Callback {
	
	final MiniGame miniGame;
	
	MiniGameMessageHandler(MiniGame miniGame) {
		this.miniGame = miniGame;
	}
	
	@Override
	public boolean handleMessage(Message message) {
		if(message.what == 70) {
			try {
				// message.obj must be a JSON string with a "message" field; otherwise the
				// exception is only printed.
				JSONObject chatJson = new JSONObject(message.obj.toString());
				String chatText = chatJson.getString("message");
				this.miniGame.showMessage(chatText);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(message.what == 71) {
			this.miniGame.playEffect(0);
		}
		
		if(message.what == 16) {
			this.miniGame.playEffect(0);
			
			try {
				JSONObject chipsData = new JSONObject(message.obj.toString());
				this.miniGame.appConfig.preferenceStore.saveFreeChipsJson(chipsData);
				if(message.obj.toString().length() > 0) {
					Intent intent = new Intent(this.miniGame, Coin_per.class);
					intent.putExtra("OBJ", message.obj.toString());
					intent.putExtra(GameSettings.openFromKey, false);
					this.miniGame.startActivity(intent);
					this.miniGame.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
}
