/*
 * Handles the Facebook login result: on success it stores the token and asks the Graph API for the
 * user's profile, handing the reply to FacebookProfileCallback4; cancel and error are only logged.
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

class FacebookLoginCallback9 implements FacebookCallback<LoginResult> {

        final Dashboard dashboard;

        FacebookLoginCallback9(Dashboard dashboard) {
            this.dashboard = dashboard;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // The token is saved before the profile request, so it is kept even if that request
            // fails.
            PreferenceManager.setOft(loginResult.getAccessToken().getToken());
            // After a successful login the SDK has made this token current, so the request runs as
            // the user who just logged in.
            GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookProfileCallback4(this));
            Bundle bundle = new Bundle();
            // Only these profile fields are requested.
            bundle.putString("fields", "id,name,email,gender,birthday");
            graphRequest.setParameters(bundle);
            // Runs asynchronously; the profile arrives later in the callback.
            graphRequest.executeAsync();
        }

        @Override
        public void onCancel() {
            Logger.log("FACEBOOK ONCANCEL");
        }

        @Override
        public void onError(FacebookException e) {
            Logger.log("FACEBOOK ONEmyDataOR:: " + e.getMessage());
        }
    }
