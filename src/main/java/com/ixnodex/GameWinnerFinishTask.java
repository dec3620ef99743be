/*
 * Runnable that closes the game winner screen with the dialogue exit animation when no table info
 * is stored, or when the stored table status is 0 or 1; any other status leaves the screen open.
 */
package com.ixnodex;

class GameWinnerFinishTask implements Runnable {
	final new_Activity_GameWinner winner;
	
	GameWinnerFinishTask(new_Activity_GameWinner winner) {
		this.winner = winner;
	}
	
	@Override
	public void run() {
		if(this.winner.screenScaler.preferenceStore.getTableInfo() != null) {
			if(this.winner.screenScaler.preferenceStore.getTableInfo().getStatus() == 1 || this.winner.screenScaler.preferenceStore.getTableInfo().getStatus() == 0) {
				this.winner.finish();
				this.winner.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
			}
		} else {
			this.winner.finish();
			this.winner.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
		
	}
}
