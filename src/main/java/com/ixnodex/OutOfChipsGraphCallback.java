/*
 * Receives the Graph me reply and calls shareToFacebook on the out-of-chips screen, ignoring both
 * the returned object and the response. If that call throws, the error is printed and a short
 * toast about the Facebook account is shown.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class OutOfChipsGraphCallback implements GraphRequest.GraphJSONObjectCallback
{
	final OutOfChipsFacebookCallback outOfChips;

	OutOfChipsGraphCallback(OutOfChipsFacebookCallback f)
	{
		outOfChips = f;
	}

	@Override public void onCompleted(JSONObject obj, GraphResponse response)
	{
		try {
			final Out_of_Chips activity = outOfChips.outOfChips;
			activity.shareToFacebook();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
				outOfChips.outOfChips.getApplicationContext(),
				"There is error with your facebook account",
				Toast.LENGTH_SHORT
			).show();
		}
	}
}
