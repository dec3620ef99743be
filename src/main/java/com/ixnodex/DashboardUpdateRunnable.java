/*
 * Refreshes the dashboard from its shared state. It writes the formatted chip and coin counts and
 * shows the watch-video button only while hasFreeBonus is set. While popupsHandled is false, it
 * also shows any pending bonus popup and alert.
 */
package com.ixnodex;

import android.view.View;

class DashboardUpdateRunnable implements Runnable
{
	final Dashboard dashboard;

	DashboardUpdateRunnable(Dashboard d)
	{
		dashboard = d;
	}

	@Override public void run()
	{
		dashboard.chipsText.setText("" + dashboard.state.formatCount(dashboard.state.lastChips));
		dashboard.coinText.setText("" + dashboard.state.formatCount(dashboard.state.coins));
		if (dashboard.state.hasFreeBonus) dashboard.watchVideoButton.setVisibility(View.VISIBLE);
		else dashboard.watchVideoButton.setVisibility(View.GONE);
		// popupsHandled is set before the popups run, so later runs that find it still set only
		// refresh the counts and the button.
		if (!dashboard.state.popupsHandled) {
			dashboard.state.popupsHandled = true;
			// Each pending flag is cleared before its popup is shown, so one setting of the flag
			// yields one popup.
			if (dashboard.state.bonusPending) {
				dashboard.state.bonusPending = false;
				if (dashboard.bonusDialog != null && dashboard.bonusDialog.isShowing()) dashboard.bonusDialog.dismiss();
				dashboard.showBonusPopup();
			}
			if (dashboard.state.alertPending) {
				dashboard.state.alertPending = false;
				if (dashboard.spareDialog != null && dashboard.spareDialog.isShowing()) dashboard.spareDialog.dismiss();
				dashboard.showAlert();
			}
		}
	}
}
