/*
 * Runnable that logs the given text and shows it in the ChipsHistory helper's loader; the
 * empty-string concatenation turns a null text into "null".
 */
package com.ixnodex;

import utils.Logger;

class LoaderShowRunnable2 implements Runnable {final ChipsHistory history;
    final String message;

    LoaderShowRunnable2(ChipsHistory chip,String text) {
        history = chip;
        message=text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: "+message);
        history.helper.showLoader("" + message);
    }
}
