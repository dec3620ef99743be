/*
 * Handles the Facebook login result on the winner screen. The token is saved first. If any
 * permission was just declined, login is requested again for public_profile and email. Otherwise
 * an asynchronous Graph "me" request asks for id, name, email, gender and birthday, and its reply
 * goes to GraphCompletedCallback. Cancel and error are only logged.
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

class WinnerFacebookLoginCallback implements FacebookCallback<LoginResult> {
    final Activity_Winner owner;
    WinnerFacebookLoginCallback(Activity_Winner o) { owner = o; }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token is saved before the permission check, so it is stored even when login is
        // requested again.
        PreferenceManager.setOft(loginResult.getAccessToken().getToken());
        if (loginResult.getRecentlyDeniedPermissions().size() > 0) {
            LoginManager.getInstance().logInWithReadPermissions(owner, Arrays.asList(new String[]{"public_profile", "email"}));
        } else {
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphCompletedCallback(this));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,gender,birthday");
            request.setParameters(parameters);
            // executeAsync returns at once; the reply reaches GraphCompletedCallback later.
            request.executeAsync();
        }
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
