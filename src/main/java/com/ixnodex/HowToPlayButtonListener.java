/*
 * Click handler for the how-to-play close button. On a first-time view it reports a "SKIP&PLAY"
 * tutorial event, pausing the elapsed timer around the send, and finishes without an exit
 * animation; otherwise it finishes with the dialogue exit animation.
 */
package com.ixnodex;

import android.os.Message;
import android.view.View;

import utils.GameSettings;
import utils.RequestSender;

class HowToPlayButtonListener implements View.OnClickListener {
	
	final HowToPlay howToPlay;
	
	HowToPlayButtonListener(HowToPlay howToPlay) {
		this.howToPlay = howToPlay;
	}
	
	@Override
	public void onClick(View view) {
		view.startAnimation(this.howToPlay.buttonAnimation);
		this.howToPlay.tracker.playClickSound();
		if(this.howToPlay.isFirstTime) {
			this.howToPlay.settings.cancelElapsedTimer();
			RequestSender.sendTutorialEvent(GameSettings.elapsedSeconds, "SKIP&PLAY", 0);
			this.howToPlay.settings.startElapsedTimer();
			// Message 515 goes to the dashboard only when it has a handler and the play screen has
			// none.
			if(Dashboard.messageHandler != null && PlayScreen.messageHandler == null) {
				Message message = new Message();
				message.what = 515;
				Dashboard.messageHandler.sendMessage(message);
			}
			
			this.howToPlay.finish();
		} else {
			this.howToPlay.finish();
			this.howToPlay.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
		
	}
}
