/*
 * Click listener that shows a please-wait message and sends the stored JSON data under actionName
 * when actionType is 1 or 2. It then dismisses the profile's common dialog.
 */
package com.ixnodex;

import android.view.View;

import org.json.JSONObject;

import utils.RequestSender;
import utils.SocketManager;

class ProfileButtonListener implements View.OnClickListener{

	final Activity_Profile profile;
	final String actionName;
	final JSONObject data;
	final int actionType;

	ProfileButtonListener(Activity_Profile profile, int actionType, JSONObject data, String actionName){
		this.profile = profile;
		this.actionType = actionType;
		this.data = data;
		this.actionName = actionName;
	}

	@Override
	public void onClick(View v) {
		profile.showMessage(profile.getResources().getString(R.string.PleaseWait));

		if(this.actionType == 1){
			RequestSender.send(data, actionName);
		}else if(this.actionType == 2){
			RequestSender.send(data, actionName);
		}
		// The dialog is dismissed even when actionType matches neither branch and nothing is sent.
		SocketManager.dismissDialogSafely(profile.commonDialog);
	}

}
