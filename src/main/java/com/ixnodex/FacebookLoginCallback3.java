/*
 * Handles the result of a Facebook login started from the VIP unlock screen. On success it saves
 * the access token through PreferenceManager. It then either restarts login asking for profile and
 * email again, if any permission was just denied, or requests the user's profile fields from the
 * Graph API asynchronously, with the reply going to FacebookProfileCallback2. Cancel and error
 * only log.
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

class FacebookLoginCallback3 implements FacebookCallback<LoginResult> {
    final Activity_VIPUnlock unlockActivity;

    FacebookLoginCallback3(final Activity_VIPUnlock unlock) {
        unlockActivity = unlock;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        String oauthTokenForGraph = loginResult.getAccessToken().getToken();
        PreferenceManager.setOft(oauthTokenForGraph);

        // A non-empty set of just-denied permissions restarts the login instead of querying the
        // profile, so the Graph request only runs when nothing was refused this time.
        if (loginResult.getRecentlyDeniedPermissions().size() > 0) {

            LoginManager.getInstance().logInWithReadPermissions(unlockActivity, Arrays.asList("public_profile", "email"));

        } else {
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new FacebookProfileCallback2(this));
            Bundle parameters = new Bundle();
            // The Graph reply contains only the fields named in this comma-separated list.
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
