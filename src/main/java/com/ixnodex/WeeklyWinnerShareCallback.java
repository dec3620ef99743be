/*
 * Receives the outcome of a share started from Weekly_winner_ownuser. On success it sends a
 * weeklyShare request through RequestSender with ds set to 1, clears pendingShareText, and closes
 * the activity with the exit animation. Cancel and error only log, so the activity stays open.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import org.json.JSONException;
import org.json.JSONObject;
import utils.Logger;
import utils.RequestSender;
import utils.RequestType;

class WeeklyWinnerShareCallback implements FacebookCallback<Sharer.Result>{

	final Weekly_winner_ownuser activity;
	
	WeeklyWinnerShareCallback(Weekly_winner_ownuser activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Sharer.Result result) {
		Logger.log("WWWWWW onSuccess");
		
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("ds", 1);
			RequestSender.send(dataObj, RequestType.weeklyShare);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Cleared only on success, so after a cancel or an error the pending text stays set.
		activity.settings.pendingShareText = "";
		activity.finish();
		activity.overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
		
	}

	@Override
	public void onCancel() {
		Logger.log("WWWWWW onCancel");
	}

	@Override
	public void onError(FacebookException error) {
		Logger.log("WWWWWW onError");
	}

}
