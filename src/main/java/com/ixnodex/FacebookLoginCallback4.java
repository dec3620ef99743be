/*
 * Handles the result of a Facebook login started from GetFreeChips. On success it stores the
 * access token. If any permission was just denied, it asks again for the profile and email read
 * permissions; otherwise it sends a Graph API profile request whose response goes to a
 * FacebookRefreshCallback. Cancel and error are only logged.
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

class FacebookLoginCallback4 implements FacebookCallback<LoginResult> {
    final GetFreeChips getFreeChips;

    FacebookLoginCallback4(GetFreeChips host) {
        getFreeChips = host;
    }

    @Override
    public void onSuccess(LoginResult result) {
        PreferenceManager.setOft(result.getAccessToken().getToken());

        // A non-empty denied set repeats the login with both permissions, so the profile request
        // waits until nothing is denied.
        if (result.getRecentlyDeniedPermissions().size() > 0) {
            LoginManager.getInstance().logInWithReadPermissions(getFreeChips, Arrays.asList("public_profile", "email"));
        } else {
            // The request uses the SDK's current token, not the one from result, and asks only for
            // the five fields listed below.
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookRefreshCallback(this));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,gender,birthday");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    @Override
    public void onCancel() {
        Logger.log("FACEBOOK ONCANCEL");
    }

    @Override
    public void onError(FacebookException exception) {
        Logger.log("FACEBOOK ONEmyDataOR:: " + exception.getMessage());
    }
}
