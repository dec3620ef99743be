/*
 * A Runnable that logs the stored text and shows it in the invite screen's loader; the string
 * concatenation turns a null message into the text "null".
 */
package com.ixnodex;

class LoginLoaderTask2 implements Runnable {
    final Invite_playscreen inviteScreen;
    final String message;

    LoginLoaderTask2(Invite_playscreen invitePlayscreen, String text) {
        inviteScreen = invitePlayscreen;
        message = text;
    }

    @Override
    public void run() {
        utils.Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        inviteScreen.loader.showLoader("" + message);
    }
}
