/*
 * Handles a tap on the maintenance screen. It plays the press animation and sound, and when
 * statusValue is non-zero it subscribes MaintenanceLoginCallback to PreferenceManager's background
 * observable. Exceptions are only printed.
 */
package com.ixnodex;

import android.view.View;

import utils.PreferenceManager;

class MaintenanceClickListener implements View.OnClickListener
{
	final Maintenance maintenance;

	MaintenanceClickListener(Maintenance m)
	{
		maintenance = m;
	}

	@Override public void onClick(View view)
	{
		try {
			view.startAnimation(maintenance.buttonAnimation);
			maintenance.gameManager.playGenericWinSound();
			if (maintenance.statusValue != 0)
				PreferenceManager.createBackgroundObservable()
					.subscribe(new MaintenanceLoginCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
