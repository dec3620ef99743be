/*
 * Shows the chat screen's loader with the given message and logs it first; appending an empty
 * string turns a null message into the text "null".
 */
package com.ixnodex;

import utils.Logger;

class LoaderShowRunnable4 implements Runnable {
   final String message;
   final Chat_screen chatScreen;

   LoaderShowRunnable4(Chat_screen chatScreen, String message) {
      this.chatScreen = chatScreen;
      this.message = message;
   }

   public void run() {
      Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
      this.chatScreen.loader.showLoader(this.message + "");
   }
}
