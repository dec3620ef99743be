/*
 * Page listener for the how-to-play pager that keeps the arrows, close button and title in step
 * with the selected page, with special handling at positions 0 and 6. On a first-time view it also
 * reports each selected position as a tutorial event and hides the close button on the last page.
 * Scroll callbacks are ignored.
 */
package com.ixnodex;

import android.support.v4.view.ViewPager;

import utils.GameSettings;
import utils.RequestSender;
import utils.Logger;
import android.view.View;

class HowToPlayPageListener implements ViewPager.OnPageChangeListener {
	
	final HowToPlay howToPlay;
	
	HowToPlayPageListener(HowToPlay howToPlay) {
		this.howToPlay = howToPlay;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Page 6 is the last tutorial page, page 0 the first
		if(this.howToPlay.isFirstTime) {
			if(position == 6) {
				this.howToPlay.closeButton.setVisibility(View.INVISIBLE);
			} else {
				this.howToPlay.closeButton.setVisibility(View.VISIBLE);
			}
		}
		
		if(this.howToPlay.isFirstTime) {
			this.howToPlay.settings.cancelElapsedTimer();
			// The timer is cancelled before elapsedSeconds is sent with the page index as text,
			// e.g. "3" for page 3, then started again.
			RequestSender.sendTutorialEvent(GameSettings.elapsedSeconds, String.valueOf(position), 0);
			this.howToPlay.settings.startElapsedTimer();
		}
		
		if(position == 6) {
			if(this.howToPlay.isFirstTime) {
				Logger.log("<<<<< How to play first time last screen");
			}
			
			// On the last page the next arrow loses its heartbeat and is hidden, while the
			// previous arrow only loses its animation.
			if(this.howToPlay.nextArrow.getAnimation() != null) {
				this.howToPlay.nextArrow.clearAnimation();
			}
			
			this.howToPlay.nextArrow.setVisibility(View.GONE);
			if(this.howToPlay.prevArrow.getAnimation() != null) {
				this.howToPlay.prevArrow.clearAnimation();
			}
		} else {
			this.howToPlay.nextArrow.setVisibility(View.VISIBLE);
			// Starting only when no animation is attached keeps the heartbeat from restarting on
			// every page change.
			if(this.howToPlay.nextArrow.getAnimation() == null) {
				HowToPlay screen = this.howToPlay;
				screen.nextArrow.startAnimation(screen.heartbeatAnimation);
			}
		}
		
		if(position == 0) {
			if(this.howToPlay.prevArrow.getAnimation() != null) {
				this.howToPlay.prevArrow.clearAnimation();
			}
			
			this.howToPlay.prevArrow.setVisibility(View.GONE);
		} else {
			this.howToPlay.prevArrow.setVisibility(View.VISIBLE);
			if(this.howToPlay.prevArrow.getAnimation() == null) {
				HowToPlay screen = this.howToPlay;
				screen.prevArrow.startAnimation(screen.heartbeatAnimation);
			}
			
			// Page 6 reaches here just after the heartbeat was started above, so it is cleared
			// again, leaving the previous arrow visible but still.
			if(position == 6 && this.howToPlay.prevArrow.getAnimation() != null) {
				this.howToPlay.prevArrow.clearAnimation();
			}
		}
		
		this.howToPlay.updateTitle(position);
	}
}
