/*
 * Handler callback for Activity_VIPUnlock that turns message 70 into an alert showing the JSON
 * "message" field, and message 71 into a toast.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class MessageHandlerCallback implements Handler.Callback {
	
	final Activity_VIPUnlock activity;
	
	MessageHandlerCallback(Activity_VIPUnlock activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 70){
			try{
				// msg.obj must be non-null, because only JSON errors such as a missing "message"
				// key are caught and logged.
				String data=""+msg.obj.toString();
				JSONObject obj=new JSONObject(data);
				String errMsg= obj.getString("message");
				activity.showAlert(errMsg);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(msg.what == 71){
			activity.showToast(0);
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
