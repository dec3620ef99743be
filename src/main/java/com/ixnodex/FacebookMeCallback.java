/*
 * Completion handler for the Graph me request: it calls the tournament screen's sharePhoto and, if
 * that throws, prints the trace and posts an error toast runnable to the UI thread.
 */
package com.ixnodex;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import utils.Logger;

class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {
	final FacebookLoginCallback5 owner;
	
	FacebookMeCallback(FacebookLoginCallback5 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCompleted(JSONObject object, GraphResponse response) {
		Logger.log("<<<<< fb login  44");
		
		try {
			this.owner.tournament.sharePhoto();
		} catch (Exception e) {
			e.printStackTrace();
			this.owner.tournament.runOnUiThread(new FacebookErrorToastRunnable2(this));
		}
		
	}
}
