/*
 * When the Boolean result is true and the socket is down, reconnects it. It shows a please-wait
 * message, dismisses the chat refresher dialog, connects, and clears the settings'
 * reconnectPending flag.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import utils.ChatRefresher;

class LevelUpSuccessListener implements SingleObserver<Boolean> {

	final Activity_LevelUp activity;

	LevelUpSuccessListener(Activity_LevelUp activity){
		this.activity =activity;
	}

	@Override
	public void onSuccess(Boolean aBoolean) {
		if(aBoolean &&  !(activity.settings.eventHelper.isSocketConnected())){
			activity.showMessage(activity.getResources().getString(R.string.PleaseWait));
			ChatRefresher.dismissDialog();
			activity.settings.eventHelper.connectSocket();
			activity.settings.reconnectPending = false;
		}
	}

	@Override
	public void onSubscribe(Disposable disposable) {

	}

	@Override
	public void onError(Throwable e) {

	}
}
