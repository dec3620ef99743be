/*
 * Runnable that logs the given text and shows the report-user screen's loader with it when run.
 */
package com.ixnodex;

import utils.Logger;

class LoaderShowTask implements Runnable {
	final Activity_ReportUser activity;
	
	final String text;
	
	LoaderShowTask(Activity_ReportUser activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.text);
		this.activity.loader.showLoader("" + this.text);
	}
}
