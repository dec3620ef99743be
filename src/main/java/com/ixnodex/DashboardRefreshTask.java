package com.ixnodex;

import org.json.JSONObject;

import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

class DashboardRefreshTask implements Runnable{

	final Dashboard dashboard;


	DashboardRefreshTask(Dashboard dashboard){
		this.dashboard = dashboard;
	}

	@Override
	public void run() {
		try {
			// Refresh (DBOU) is always sent; the pending (NTF) and fid (OFC) refreshes only when
			// there is something to fetch. None of them resets the idle timer.
			RequestSender.send(new JSONObject(), RequestType.REFRESH);

			if(dashboard.state.pendingCount > 0){
				RequestSender.send(new JSONObject(), RequestType.PENDING_REFRESH);
			}

			if(PreferenceManager.getFid().length() > 0){
				RequestSender.send(new JSONObject(), RequestType.FID_REFRESH);
			}

			// Reschedules itself every 60 seconds; an exception earlier stops the loop.
			dashboard.uiHandler.postDelayed(dashboard.refreshTask, 60000);

		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
