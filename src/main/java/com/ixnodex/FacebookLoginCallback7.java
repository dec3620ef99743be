/*
 * Receives the Facebook login result for the level-up screen. Cancel and error are only logged. On
 * success the token is stored, and the login is started again if any permission was refused.
 * Otherwise the user's id, name, email, gender and birthday are fetched asynchronously, with the
 * reply going to FacebookProfileCallback3.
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

class FacebookLoginCallback7 implements FacebookCallback<LoginResult> {
    final Activity_LevelUp activity;

    FacebookLoginCallback7(Activity_LevelUp activity_levelUp) {
        this.activity = activity_levelUp;
    }

    @Override
    public void onCancel() {
        Logger.log("FACEBOOK ONCANCEL");
    }

    @Override
    public void onError(FacebookException facebookException) {
        Logger.log("FACEBOOK ONEmyDataOR:: " + facebookException.getMessage());
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token is saved before the permission check, so it is kept even when a retry follows.
        PreferenceManager.setOft(loginResult.getAccessToken().getToken());
        // Ask again if the user declined any of the requested permissions
        if (loginResult.getRecentlyDeniedPermissions().size() > 0) {
            LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList("public_profile", "email"));
            return;
        }
        // The profile request uses the SDK's current token rather than the one in loginResult.
        // FacebookProfileCallback3 receives this callback object when it is built.
        GraphRequest newMeRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookProfileCallback3(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        newMeRequest.setParameters(parameters);
        newMeRequest.executeAsync();
    }
}
