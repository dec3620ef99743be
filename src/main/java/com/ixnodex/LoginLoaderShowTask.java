/*
 * Shows the login screen's loader with the stored message; concatenating with "" turns a null
 * message into the text "null".
 */
package com.ixnodex;

class LoginLoaderShowTask implements Runnable {
    final Login login;
    final String message;

    LoginLoaderShowTask(Login login, String message) {
        this.login = login;
        this.message = message;
    }

    @Override
    public void run() {
        login.dialogHelper.showLoader("" + message);
    }
}
