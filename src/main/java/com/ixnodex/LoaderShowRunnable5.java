/*
 * Runnable that logs a message and shows it in the loader of Activity_LuckyDraw's audioPlayer.
 */
package com.ixnodex;

import utils.Logger;

class LoaderShowRunnable5 implements Runnable {
	
	final Activity_LuckyDraw activity;
	final String message;
	
	LoaderShowRunnable5(Activity_LuckyDraw activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
		// The "" + concatenation turns a null message into the text "null" instead of passing
		// null.
		activity.audioPlayer.showLoader("" + message);
	}	
}
