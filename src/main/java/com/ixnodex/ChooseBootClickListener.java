/*
 * Handles a tap on a boot-value list item. It plays the press animation and sound, reads the
 * item's position from the view's Integer tag, and passes it to selectBootValue.
 */
package com.ixnodex;

import android.view.View;
import utils.Logger;

class ChooseBootClickListener implements View.OnClickListener {

	final PrivateTableUserSelection.PrivateTableListAdapter owner;
	
	ChooseBootClickListener(PrivateTableUserSelection.PrivateTableListAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		view.startAnimation(owner.tableSelection.pressAnimation);
		owner.tableSelection.soundPlayer.playGenericWinSound();

		int tablePosClicked = (Integer)view.getTag();
	 
		Logger.log("Selected Table Position => "+ tablePosClicked);

		owner.tableSelection.selectBootValue(tablePosClicked);
	}

}
