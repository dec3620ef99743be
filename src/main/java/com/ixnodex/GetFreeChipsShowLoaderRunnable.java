package com.ixnodex;

import utils.Logger;

class GetFreeChipsShowLoaderRunnable implements Runnable {
    final GetFreeChips chips;
    final String text;

    GetFreeChipsShowLoaderRunnable(GetFreeChips getFreeChips, String str) {
        this.chips = getFreeChips;
        this.text = str;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.text);
        this.chips.offerwallManager.showLoader(this.text + "");
    }
}
