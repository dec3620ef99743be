/*
 * Handles the Facebook login result for the invite-friends screen. On success it stores the access
 * token. It then either repeats the login when any permission was just denied, or loads invitable
 * friends and posts message 5018 to the dashboard handler. Cancel and error both call
 * showLoadingId(55), and cancel also closes the screen with the exit animation.
 */
package com.ixnodex;

import android.os.Message;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import utils.PreferenceManager;

class FacebookLoginCallback6 implements FacebookCallback<LoginResult> {
    final New_invite_freind_ds friendsScreen;

    FacebookLoginCallback6(New_invite_freind_ds new_invite_freind_ds) {
        this.friendsScreen = new_invite_freind_ds;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token is saved before the denied-permission check, so it is stored even when the
        // login is then repeated.
        PreferenceManager.setOft(loginResult.getAccessToken().getToken());
        // Ask again if the user declined any of the requested permissions
        if (loginResult.getRecentlyDeniedPermissions().size() > 0) {
            LoginManager.getInstance().logInWithReadPermissions(this.friendsScreen, Arrays.asList(new String[]{"public_profile", "user_friends"}));
            return;
        }
        this.friendsScreen.fetchInvitableFriends();
        // The handler is static and may be null, so the post is skipped in that case.
        if (Dashboard.messageHandler != null) {
            Message message = new Message();
            message.what = 5018;
            Dashboard.messageHandler.sendMessage(message);
        }
    }

    @Override
    public void onCancel() {
        this.friendsScreen.showLoadingId(55);
        this.friendsScreen.finish();
        this.friendsScreen.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onError(FacebookException facebookException) {
        this.friendsScreen.showLoadingId(55);
    }
}
