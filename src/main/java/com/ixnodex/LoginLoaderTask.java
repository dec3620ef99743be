/*
 * Runnable that logs the given message and shows it in the VIP_Program's loader; a null message
 * shows as the text null.
 */
package com.ixnodex;

class LoginLoaderTask implements Runnable{

	final String message;
	final VIP_Program program;

	LoginLoaderTask(VIP_Program program, String message) {
		this.program = program;
		this.message = message;
	}

	@Override public final void run(){
		utils.Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: "+ message);
		program.viewReleaser.showLoader(""+message);
	}
}
