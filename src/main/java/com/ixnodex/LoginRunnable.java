/*
 * Posted work that makes the login screen choose its live server.
 */
package com.ixnodex;

class LoginRunnable implements Runnable {
    final Login login;

    LoginRunnable(Login login) {
        this.login = login;
    }

    public void run() {
        this.login.chooseLiveServer();
    }
}
