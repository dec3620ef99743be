/*
 * Global layout listener that sizes the play screen's card image views from the play area's
 * on-screen position, shifted down by scaleY(20), with a square side of scaledSize(45). It writes
 * that position into the caller's int buffer on each layout pass.
 */
package com.ixnodex;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

class PlayScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PlayScreen screen;
	final int[] locationBuffer;
	
	PlayScreenLayoutListener(PlayScreen screen, int[] locationBuffer) {
		this.screen = screen;
		this.locationBuffer = locationBuffer;
	}
	
	@Override
	public void onGlobalLayout() {
		this.screen.playArea.getLocationOnScreen(this.locationBuffer);
		int left = this.locationBuffer[0];
		int top = this.locationBuffer[1];
		int offset = this.screen.scaleY(20);
		top += offset;
		int size = this.screen.scaledSize(45);
		ImageView[] views = this.screen.cardImageViews;
		int count = views.length;
		
		// Stack every image at the same spot on top of the play area
		for(int index = 0; index < count; ++index) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)views[index].getLayoutParams();
			// Params are only set when a value differs, because setLayoutParams requests another
			// layout, which would fire this listener again without end.
			if(params.width != size || params.height != size || params.leftMargin != left || params.topMargin != top) {
				params.width = size;
				params.height = size;
				params.leftMargin = left;
				params.topMargin = top;
				views[index].setLayoutParams(params);
			}
		}
		
	}
}
