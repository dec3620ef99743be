/*
 * Facebook login callback for the weekly tournament screen. On success it saves the access token
 * through PreferenceManager.setOft, then either restarts login asking for public_profile and email
 * when any permission was just denied, or sends an asynchronous Graph "me" request whose
 * FacebookMeCallback goes on to share a photo. Cancel and error are only logged.
 */
package com.ixnodex;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import utils.Logger;
import utils.PreferenceManager;

class FacebookLoginCallback5 implements FacebookCallback<LoginResult> {
	final Activity_WeeklyTournament tournament;
	
	FacebookLoginCallback5(Activity_WeeklyTournament tournament) {
		this.tournament = tournament;
	}
	
	@Override
	public void onCancel() {
		Logger.log("<<<<< fb login 66 cancle");
	}
	
	@Override
	public void onError(FacebookException error) {
		Logger.log("<<<<< fb login 55" + error);
	}
	
	@Override
	public void onSuccess(LoginResult result) {
		Logger.log("<<<<< fb login 22");
		// The token is saved before the permission check, so it is stored even when login is
		// retried.
		PreferenceManager.setOft(result.getAccessToken().getToken());
		// Ask again when the user declined part of the requested permissions
		if(result.getRecentlyDeniedPermissions().size() > 0) {
			LoginManager.getInstance().logInWithReadPermissions(this.tournament, Arrays.asList(new String[]{"public_profile", "email"}));
		} else {
			Logger.log("<<<<< fb login  33");
			GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookMeCallback(this));
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id,name,email,gender,birthday");
			request.setParameters(parameters);
			request.executeAsync();
		}
		
	}
}
