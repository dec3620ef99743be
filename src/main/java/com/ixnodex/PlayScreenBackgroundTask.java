package com.ixnodex;

import app.gift.PlayerSeat;

/**
 * Empty backgroundKeys leaves the background unchanged. A non-PlayerSeat entry or a failed lookup
 * is only logged.
 */
class PlayScreenBackgroundTask implements Runnable {
	final PlayScreenPostRunnable owner;
	
	PlayScreenBackgroundTask(PlayScreenPostRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			// Use the most recently added entry to pick the background
			if(this.owner.outer.playScreen.backgroundKeys.size() > 0) {
				PlayerSeat seat = (PlayerSeat)this.owner.outer.playScreen.backgroundKeys.get(this.owner.outer.playScreen.backgroundKeys.size() - 1);
				String key = this.owner.outer.playScreen.getSeatImageKey(seat);
				this.owner.outer.playScreen.background.setBackgroundResource(this.owner.outer.playScreen.resourceFor(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
