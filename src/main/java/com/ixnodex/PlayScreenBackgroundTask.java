package com.ixnodex;

import app.gift.PlayerSeat;

/**
 * Empty userCards leaves the background unchanged. A non-PlayerSeat entry or a failed lookup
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
			if(this.owner.outer.screen.userCards.size() > 0) {
				PlayerSeat seat = this.owner.outer.screen.userCards.get(this.owner.outer.screen.userCards.size() - 1);
				String key = this.owner.outer.screen.getCardName(seat);
				this.owner.outer.screen.spareCard.setBackgroundResource(this.owner.outer.screen.getCardResource(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
