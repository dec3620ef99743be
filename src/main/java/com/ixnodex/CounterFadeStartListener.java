/*
 * Animation listener that acts only on end: it clears any animation left on the round holder's
 * bottom score text, hides that text, and writes the stored value into valueText.
 */
package com.ixnodex;

import android.view.animation.Animation;
import android.widget.TextView;
import android.view.View;

class CounterFadeStartListener implements Animation.AnimationListener {
	final RoundWinnerAnimationTask owner;
	/**
	 * Integer shown in valueText once the animation ends, turned into text by string
	 * concatenation.
	 */
	final int value;
	
	CounterFadeStartListener(RoundWinnerAnimationTask owner, int value) {
		this.owner = owner;
		this.value = value;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if(this.owner.roundHolder.bottomScoreText.getAnimation() != null) {
			this.owner.roundHolder.bottomScoreText.clearAnimation();
		}
		
		this.owner.roundHolder.bottomScoreText.setVisibility(View.INVISIBLE);
		TextView countText = this.owner.roundHolder.valueText;
		StringBuilder builder = (new StringBuilder()).append("");
		int count = this.value;
		countText.setText(builder.append(count).toString());
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
