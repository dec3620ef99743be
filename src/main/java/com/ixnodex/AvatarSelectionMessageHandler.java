/*
 * Routes socket messages for the avatar selection screen by their what code and drives that screen
 * through the reference kept since construction. Code 70 parses a JSON payload and shows its
 * message text, and 71 plays a sound. The switch then handles the other codes: 1002 refreshes
 * chat, 1025 reloads the item list and avatars, 1030 closes the screen, 1031 updates the coin
 * balance, and 1065 opens the store. Each JSON payload is rebuilt from msg.obj.toString().
 */
package com.ixnodex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

class AvatarSelectionMessageHandler implements Handler.Callback
{
	final Activity_AvtarSelection selection;

	AvatarSelectionMessageHandler(Activity_AvtarSelection as)
	{
		selection = as;
	}

	@Override public boolean handleMessage(Message msg)
	{
		int what = msg.what;
		// Codes 70 and 71 are handled before the switch, which has no case for either, so for them
		// the switch matches nothing.
		if (what == 70) {
			Logger.log("message for new loader 1 => " + msg.obj.toString());
			try {
				JSONObject result = new JSONObject(msg.obj.toString());
				Logger.log("message for new loader 2 => " + result.toString());
				final String message = result.getString("message");
				selection.showMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (what == 71) selection.playSound(0);
		switch (msg.what) {
			case 1002:
				new utils.ChatRefresher(selection);
				break;
			case 1025:
				selection.playSound(0);
				try {
					JSONObject result = new JSONObject(msg.obj.toString());
					JSONArray array = result.getJSONArray("data");
					// The new item list is passed to eventHelper before loadAvatars runs, so the
					// avatars load after the list is updated.
					selection.userData.eventHelper.handleItemList(array);
					selection.loadAvatars();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1030:
				Logger.log("<<<<<< update avatar 1111:" + msg.obj.toString());
				Logger.log("<<<<<< update avatar 1111");
				selection.playSound(0);
				selection.finish();
				selection.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
				break;
			case 1031:
				try {
					JSONObject result = new JSONObject(msg.obj.toString());
					// The balance comes from data.uc as a long, and selectAvatar then runs again
					// with the unchanged selectedAvatarId.
					selection.userData.coins = result.getJSONObject("data").getLong("uc");
					selection.selectAvatar(selection.selectedAvatarId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1065:
				selection.playSound(0);
				try {
					JSONObject result = new JSONObject(msg.obj.toString());
					selection.userData.eventHelper.sendInstalledGames(result);
					// The whole payload goes to Store as a string extra under DATA, with both
					// boolean extras set to false.
					Intent intent = new Intent(selection, Store.class);
					intent.putExtra("DATA", result.toString());
					intent.putExtra("isTableScreen", false);
					intent.putExtra(utils.GameSettings.openFromKey, false);
					selection.startActivity(intent);
					selection.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
		// Returning false lets the Handler also run its own handleMessage for every message.
		return false;
	}
}
