/*
 * Facebook login callback for the weekly-winner screen. A successful login shares the bonus chips
 * at once, while cancel and error only print to standard output without updating the UI.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class WeeklyFacebookLoginCallback implements FacebookCallback<LoginResult> {
    final Weekly_winner_ownuser owner;

    WeeklyFacebookLoginCallback(Weekly_winner_ownuser weekly_winner_ownuser) {
        this.owner = weekly_winner_ownuser;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        this.owner.shareOnFacebook(this.owner.bonusChips);
    }

    @Override
    public void onCancel() {
        System.out.println("FACEBOOK ONCANCEL");
    }

    @Override
    public void onError(FacebookException facebookException) {
        System.out.println("FACEBOOK ONERROR:: " + facebookException.getMessage());
    }
}
