/*
 * Facebook login result handler for the Unlock screen. On success it saves the access token; if
 * the user refused any permission it restarts login and asks for public_profile and email;
 * otherwise it asks the Graph API for the user's profile. Cancel and error are only logged.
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

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final Unlock unlock;

    FacebookLoginCallback(Unlock activity) {
        this.unlock = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The token is saved on every success, before the permission check, so it is stored even
        // when login is about to be retried.
        PreferenceManager.setOft(result.getAccessToken().getToken());
        // Any declined permission restarts login and returns, so no profile request is made on
        // this pass.
        if (result.getRecentlyDeniedPermissions().size() > 0) {
            LoginManager.getInstance().logInWithReadPermissions(this.unlock, Arrays.asList(new String[]{"public_profile", "email"}));
            return;
        }
        // The request uses the SDK's current access token, not the token on the result. It asks
        // for id, name, email, gender and birthday, runs asynchronously and passes its reply to
        // FacebookRequestCallback, which holds this callback.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookRequestCallback(this));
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
