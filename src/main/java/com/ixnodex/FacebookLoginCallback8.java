/*
 * Handles the Facebook login result for the VIP level-up screen. On success the token is stored
 * and, if no permission was just refused, a Graph "me" request fetches profile fields and hands
 * the reply to FacebookMeRequestCallback; otherwise the login is started again. Cancel and error
 * are only logged.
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

class FacebookLoginCallback8 implements FacebookCallback<LoginResult> {
    final Vip_level_up vipLevelUp;

    FacebookLoginCallback8(Vip_level_up vipLevelUp) {
        this.vipLevelUp = vipLevelUp;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token is saved before the permission check, so it is kept even when the login is
        // started again.
        PreferenceManager.setOft(loginResult.getAccessToken().getToken());

        if (loginResult.getRecentlyDeniedPermissions().size() <= 0) {
            GraphRequest make = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookMeRequestCallback(this));

            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,gender,birthday");
            make.setParameters(parameters);
            make.executeAsync();
            return;
        }
        // Any recently denied permission triggers a fresh request for public_profile and email on
        // the same activity.
        LoginManager.getInstance().logInWithReadPermissions(this.vipLevelUp, Arrays.asList("public_profile", "email"));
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
