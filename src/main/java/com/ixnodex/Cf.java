/*
 * Facebook login callback for the Login screen.
 */
package com.ixnodex;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import utils.PreferenceManager;

/**
 * Facebook login result of Login: on success the token is stored and the Graph "me" request
 * (id, name, email) goes to FacebookProfileCallback; cancel and error take the loader down.
 */
class Cf implements FacebookCallback<LoginResult> {
    final Login activity;

    Cf(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token is saved before the profile request, so it stays stored even if that request
        // fails.
        PreferenceManager.setOft(loginResult.getAccessToken().getToken());
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(this));
        Bundle parameters = new Bundle();
        // The "me" request returns only the fields listed here.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // executeAsync returns at once; the profile arrives later in FacebookProfileCallback,
        // which gets this Cf so it can reach the activity.
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        // Cancel and error both pass 0 to showStatus.
        activity.showStatus(0);
    }

    @Override
    public void onError(FacebookException exception) {
        exception.printStackTrace();
        activity.showStatus(0);
    }
}
