/*
 * Validates the feedback form and submits it. The name, email and message fields are read trimmed
 * into the Feedback screen's fields, checked in order, packed into a JSON request and sent, and
 * then the screen closes.
 */
package com.ixnodex;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

class FeedbackSubmitListener implements View.OnClickListener{

	final Feedback feedbackScreen;

	FeedbackSubmitListener(Feedback feedbackScreen){
		this.feedbackScreen = feedbackScreen;
	}


	@Override
	public void onClick(View v) {
		v.startAnimation(feedbackScreen.buttonAnimation);
		feedbackScreen.contextHelper.playClickSound();
		feedbackScreen.pendingText = feedbackScreen.messageEdit.getText().toString().trim();
		feedbackScreen.lastTitle   = feedbackScreen.userNameEdit.getText().toString().trim();
		feedbackScreen.lastMessage = feedbackScreen.emailEdit.getText().toString().trim();
		v.startAnimation(feedbackScreen.buttonAnimation);
		// Here lastTitle holds the name and lastMessage the email. Checks stop at the first
		// failure and show a dialog, so an empty name is reported even if the email is also empty.
		if (feedbackScreen.lastTitle.length() <= 0) {
			feedbackScreen.showDialog("Please enter valid username!", "Feedback");
			return;
		} else if (feedbackScreen.lastMessage.length() <= 0) {
			feedbackScreen.showDialog("Please enter Email-Id!", "Feedback");
			return;
		} else if (!Feedback.isValidEmail(feedbackScreen.lastMessage)) {
			feedbackScreen.showDialog("Please enter valid Email-Id!", "Feedback");
			return;
		} else if (feedbackScreen.pendingText.length() <= 0) {
			feedbackScreen.showDialog("Please enter your valuable feedback!", "Feedback");
			return;
		}

		// The request also carries the android device type. The screen finishes right after
		// sending, without waiting for a reply.
		final String uid = PreferenceManager.getUid();
		JSONObject object = new JSONObject();
		try {
			object.put("uid", uid);
			object.put("FeedBackText", feedbackScreen.pendingText);
			object.put("senderEmail", feedbackScreen.lastMessage);
			object.put("senderName", feedbackScreen.lastTitle);
			object.put("det", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestSender.send(object, RequestType.SETFEEDBACK);

		feedbackScreen.finish();
		feedbackScreen.overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
	}
}
