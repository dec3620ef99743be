/*
 * Facebook login callback. On success it stores the access token string via
 * PreferenceManager.setOft and requests the user's profile asynchronously, with the response going
 * to FacebookLoginCallback2. Cancel and error only log.
 */
package com.ixnodex;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import utils.Logger;
import utils.PreferenceManager;

class LoginHost implements FacebookCallback<LoginResult> {
	
	final Login activity;
	
	LoginHost(Login activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		PreferenceManager.setOft(loginResult.getAccessToken().getToken());
		// The Graph "me" request returns only the fields named in the parameters bundle, and
		// executeAsync runs it without blocking this callback.
		GraphRequest request = GraphRequest.newMeRequest(
				AccessToken.getCurrentAccessToken(), 
				new FacebookLoginCallback2(this));
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,email,gender,birthday");
		request.setParameters(parameters);
		request.executeAsync();
	}

	@Override
	public void onCancel() {
		Logger.log("FACEBOOK ONCANCEL");
	}

	@Override
	public void onError(FacebookException error) {
		Logger.log("FACEBOOK ONEmyDataOR:: " + error.getMessage());
	}
}
