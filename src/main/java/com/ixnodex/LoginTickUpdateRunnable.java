package com.ixnodex;

class LoginTickUpdateRunnable implements Runnable {
    final LoginTickTask owner;

    LoginTickUpdateRunnable(LoginTickTask loginTickTask) {
        this.owner = loginTickTask;
    }

    @Override
    public void run() {
        // The level is the tick count times 100 (0..9900 of the 10000 full level).
        this.owner.login.loginSlider.setImageLevel(this.owner.login.tickCount * 100);
    }
}
