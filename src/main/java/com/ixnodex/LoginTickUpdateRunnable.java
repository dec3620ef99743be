package com.ixnodex;

class LoginTickUpdateRunnable implements Runnable {
    final LoginTickTask owner;

    LoginTickUpdateRunnable(LoginTickTask loginTickTask) {
        this.owner = loginTickTask;
    }

    @Override
    public void run() {
        // The level is the mode times 100, so mode 2 selects level 200.
        this.owner.login.loginSlider.setImageLevel(this.owner.login.defaultLoginMode * 100);
    }
}
