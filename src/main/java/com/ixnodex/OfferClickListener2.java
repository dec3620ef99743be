/*
 * Click handler for VideoPoker offer buttons. For action 1 it opens a purchase screen: the stored
 * promotion if there is one, otherwise the cached store, otherwise it asks the server for store
 * data. Every click animates the view, plays a sound and closes the host dialog if it is showing.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class OfferClickListener2 implements View.OnClickListener {
	
	final VideoPoker host;
	final int action;
	
	OfferClickListener2(VideoPoker host, int action) {
		this.host = host;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		v.startAnimation(host.buttonClickAnimation);
		host.sessionManager.playGenericWinSound();

		if(action == 1){
			// length() counts the promotion's keys, so an empty JSON object falls through to the
			// store branch.
			if(host.settings.preferenceStore.promotion.length()>0){
				try{
					if(host.settings.preferenceStore.promotion.has("PlanType")){
						// Plan types compare case-insensitively. A promotion whose PlanType is
						// none of these three, or that has no PlanType, opens nothing.
						if(host.settings.preferenceStore.promotion.getString("PlanType").equalsIgnoreCase("Limited Stock")
								|| host.settings.preferenceStore.promotion.getString("PlanType").equalsIgnoreCase("Limited Edition")) {
							Intent intent = new Intent(host, Activity_SpecialOffer_new.class);
							intent.putExtra("promp",host.settings.preferenceStore.promotion.toString());
							host.startActivity(intent);
							host.overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
						}
						else if(host.settings.preferenceStore.promotion.getString("PlanType").equalsIgnoreCase("Multi Offer")){
							Intent intent = new Intent(host,WebActivitythree.class);
							// The true flag makes WebActivitythree use the "m_" offer prefix.
							intent.putExtra("Multi Offer", true);
							intent.putExtra("url", host.settings.multiOfferUrl);
							host.startActivity(intent);
							host.overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
						}
					}
				}
				catch (Exception e1)
				{e1.printStackTrace();}

			} else if(host.settings.preferenceStore.getStoreData().length()>0) {
				Intent intent = new Intent(host, Store.class);
				intent.putExtra("DATA", host.settings.preferenceStore.getStoreData().toString());
				intent.putExtra("isTableScreen", false);
				host.startActivity(intent);
				host.overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
			} else {
				// With no cached store data, the user is told to wait and an empty STORE_DATA
				// request is sent; nothing opens on this click.
				host.showToast(host.getResources().getString(R.string.PleaseWait));

				JSONObject data = new JSONObject();
				RequestSender.send(data, RequestType.STORE_DATA);
			}
		}
		
		if(host.dialog != null && host.dialog.isShowing()) {
			SocketManager.dismissDialogSafely(host.dialog);
		}
	}
}
