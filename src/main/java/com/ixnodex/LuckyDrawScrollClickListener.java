/*
 * After playing the press animation and sound, scrolls the lucky draw card scroller right by one
 * full width from its current position and keeps the vertical offset.
 */
package com.ixnodex;

import android.view.View;

class LuckyDrawScrollClickListener implements View.OnClickListener
{
	final Activity_LuckyDraw draw;

	LuckyDrawScrollClickListener(Activity_LuckyDraw d)
	{
		draw = d;
	}

	@Override public void onClick(View view)
	{
		view.startAnimation(draw.buttonPressAnim);
		draw.sessionManager.playGenericWinSound();
		draw.myCardScroller.smoothScrollTo(
			draw.myCardScroller.getScrollX() + draw.myCardScroller.getWidth(),
			draw.myCardScroller.getScrollY()
		);
	}
}
