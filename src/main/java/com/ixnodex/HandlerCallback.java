/*
 * Handles socket messages for the weekly tournament screen by their what code. Code 70 shows the
 * message field of a JSON payload, and 71 resets the loading state to 0. Codes 1078 and 1079 also
 * reset the loading state, then pass the raw payload text to showWinners or showUsers.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class HandlerCallback implements Handler.Callback
{
	final Activity_WeeklyTournament tournament;

	HandlerCallback(Activity_WeeklyTournament t)
	{
		tournament = t;
	}

	@Override public boolean handleMessage(Message msg)
	{
		int what = msg.what;
		if (what == 70) {
			try {
				JSONObject result = new JSONObject(msg.obj.toString());
				final String message = result.getString("message");
				tournament.showMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (what == 71) tournament.setLoadingState(0);
		if (msg.what == 1078) {
			tournament.setLoadingState(0);
			try {
				tournament.showWinners(msg.obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (msg.what == 1079) {
			tournament.setLoadingState(0);
			tournament.showUsers(msg.obj.toString());
		}
		return false;
	}
}
