/*
 * Handles a Facebook login started from the out-of-chips screen. On success the access token is
 * saved with PreferenceManager.setOft. If the user denied any permission, login is requested again
 * for public_profile and email. Otherwise a Graph me request for id, name, email, gender and
 * birthday is sent, and OutOfChipsGraphCallback receives the reply. Cancel and error are only
 * logged.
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

class OutOfChipsFacebookCallback implements FacebookCallback<LoginResult>
{
	final Out_of_Chips outOfChips;

	OutOfChipsFacebookCallback(Out_of_Chips x)
	{
		outOfChips = x;
	}

	@Override public void onSuccess(LoginResult loginResult)
	{
		PreferenceManager.setOft(loginResult.getAccessToken().getToken());
		if (loginResult.getRecentlyDeniedPermissions().size() > 0) {
			LoginManager.getInstance().logInWithReadPermissions(outOfChips, Arrays.asList(new String[] {
					"public_profile",
					"email"
			}));
		} else {
			// The request uses the SDK's current access token, not the one carried by loginResult.
			GraphRequest request = GraphRequest.newMeRequest(
				AccessToken.getCurrentAccessToken(),
				new OutOfChipsGraphCallback(this)
			);
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id,name,email,gender,birthday");
			request.setParameters(parameters);
			request.executeAsync();
		}
	}

	@Override public void onCancel()
	{
		Logger.log("FACEBOOK ONCANCEL");
	}

	@Override public void onError(FacebookException e)
	{
		Logger.log("FACEBOOK ONEmyDataOR:: " + e.getMessage());
	}
}
