/*
 * Runnable that, when run, shows the avatar selection screen's loader through soundPlayer with the
 * text stored at construction.
 */
package com.ixnodex;

class AvatarLoaderTask implements Runnable {
	final Activity_AvtarSelection activity;
	
	final String text;
	
	AvatarLoaderTask(Activity_AvtarSelection activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		this.activity.soundPlayer.showLoader("" + this.text);
	}
}
