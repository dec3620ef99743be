/*
 * Closes an Activity_Profile screen on click. It animates the view and plays a sound, and for
 * action 1 posts message 3485 to Activity_Buddies' static handler when one is set. It then
 * dismisses the dialog and finishes with an exit animation.
 */
package com.ixnodex;

import android.os.Message;
import android.view.View;

import utils.SocketManager;

class ActionClickListener implements View.OnClickListener {
	
	final Activity_Profile activity;
	final int action;
	
	ActionClickListener(Activity_Profile activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		v.startAnimation(activity.pressAnimation);
		activity.soundPlayer.playGenericWinSound();
		
		if(action == 1){
			if(Activity_Buddies.handler!=null){
				Message msg=new Message();
				msg.what=3485;
				Activity_Buddies.handler.sendMessage(msg);
			}
		}
		
		// Dismissal and finish run for every action value, not only for 1.
		SocketManager.dismissDialogSafely(activity.commonDialog);
		activity.finish();
		activity.overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
	}
}
